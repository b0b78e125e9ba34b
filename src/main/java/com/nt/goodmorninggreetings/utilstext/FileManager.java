/*
 * Checks connectivity and copies a URL's body into the app's private files folder, both through
 * the Context given at construction.
 */
package com.nt.goodmorninggreetings.utilstext;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Network check and downloads into the app's files folder.
 */
public class FileManager {

	private Context context;

	public FileManager(Context c) {
		context = c;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Writes the body of fileUrl to the files folder under the URL's last path segment, so
	 * ".../gmbtextquotes.json?dl=1" gives "gmbtextquotes.json". Returns false when the fetch fails;
	 * the file is opened only once the body arrives, so a failed fetch creates none.
	 */
	public Boolean downloadFile(String fileUrl) {
		try {
			URL url = new URL(fileUrl);
			// The query is not part of getPath, and an existing file with the same name is
			// overwritten.
			File file = new File(context.getFilesDir(), new File(url.getPath()).getName());
			try (InputStream in = url.openConnection().getInputStream();
					FileOutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					// Writes only count bytes, because the last read may fill the buffer partly.
					out.write(buffer, 0, count);
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// A malformed URL is also an IOException, so it ends here with false.
			return false;
		}
	}
}

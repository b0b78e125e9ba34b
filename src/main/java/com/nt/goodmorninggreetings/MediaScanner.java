/*
 * Adds a single file to the media store. The constructor stores the file and opens a connection.
 * When the connection is ready, the callback scans the file's absolute path with a null MIME type,
 * and the scan-complete callback closes the connection.
 */
package com.nt.goodmorninggreetings;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

	private MediaScannerConnection connection;
	private File file;

	public MediaScanner(Context context, File f) {
		file = f;
		connection = new MediaScannerConnection(context, this);
		// file is assigned before connect(), because onMediaScannerConnected reads it.
		connection.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		connection.scanFile(file.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		connection.disconnect();
	}
};

/*
 * Checks the launch screen and the background refresh it starts against files served by ServedApp.
 * It covers the setup the application does before any screen, the storage permission request and
 * the two navigation buttons. It also covers how the served dates.json decides whether
 * gmbtextquotes.json is fetched into the app's files, and how count.txt reaches
 * AppConfig.imageCount.
 */
package com.nt.goodmorninggreetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nt.goodmorninggreetings.utilstext.FileManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeActivityTest extends ServedApp {

	private SharedPreferences prefs() {
		// The "gmb" preferences hold the stored quotes date under the key "date".
		return RuntimeEnvironment.getApplication().getSharedPreferences("gmb", 0);
	}

	private File quotesFile() {
		// Where a downloaded quotes list is stored, in the app's own files directory.
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "gmbtextquotes.json");
	}

	@Test
	public void startSetsUpTheAppAndOpensBothScreens() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof UILApplication);
		// The stored date is already 20180401 once the application exists, before any activity
		// starts; the date tests serve dates on either side of it.
		assertEquals("20180401", prefs().getString("date", null));
		assertTrue(ImageLoader.getInstance().isInited());

		HomeActivity home = home();
		assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
		assertTrue(tap(home, R.id.loveimages, MainActivity.class) != null);
		assertTrue(tap(home, R.id.romanticquotes, RomanticQuotes.class) != null);
	}

	@Test
	public void newerDateDownloadsQuotesAndCountIsRefreshed() throws Exception {
		// 20190505 is later than the stored 20180401; it is the one stored and it causes the
		// quotes download.
		serve("dates.json", "[\"20180101\",\"20190505\"]".getBytes());
		serve("gmbtextquotes.json", "[\"Rise and shine\"]".getBytes());
		// The trailing newline must not keep count.txt from being read as 7.
		serve("count.txt", "7\n".getBytes());
		home();
		// Both results arrive from background work, so the test idles until both are visible.
		waitFor(() -> "20190505".equals(prefs().getString("date", null)) && AppConfig.imageCount == 7);
		assertEquals("[\"Rise and shine\"]", new String(Files.readAllBytes(quotesFile().toPath())));
	}

	@Test
	public void olderDateDownloadsNothing() throws Exception {
		// 20170101 is earlier than 20180401: it still replaces the stored date, but the quotes
		// file must not be requested.
		serve("dates.json", "[\"20170101\"]".getBytes());
		serve("gmbtextquotes.json", "[\"Rise and shine\"]".getBytes());
		home();
		waitFor(() -> "20170101".equals(prefs().getString("date", null)));
		// requested is the host's log of paths, without the ?dl=1 query.
		assertFalse(requested.contains("/gmbtextquotes.json"));
		assertFalse(quotesFile().exists());
	}

	@Test
	public void missingQuotesFileLeavesTheAppRunning() throws Exception {
		// Only dates.json is served here, so the quotes request gets a 404 from the host.
		serve("dates.json", "[\"20190505\"]".getBytes());
		HomeActivity home = home();
		waitFor(() -> "20190505".equals(prefs().getString("date", null)));
		assertTrue(requested.contains("/gmbtextquotes.json"));
		// The failed download writes no file, the screen stays open, and a direct downloadFile
		// call reports false.
		assertFalse(quotesFile().exists());
		assertFalse(home.isFinishing());
		assertFalse(new FileManager(home).downloadFile(AppConfig.quotesUrl));
	}
}

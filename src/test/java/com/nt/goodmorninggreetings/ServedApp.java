/*
 * Base for the Robolectric screen tests. Before each test it starts a RemoteFileHost over a
 * temporary folder, points AppConfig's download URLs at it and serves a default date, a count of 4
 * and eight images; after each test it stops image loading and the host. Helpers walk the screens
 * in the order home(), grid(), pager(). Each helper starts the next activity from the intent that
 * the previous tap recorded. waitFor idles the main looper until background results appear, and
 * page, picture and shows read what the pager displays.
 */
package com.nt.goodmorninggreetings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remotefiles.RemoteFileHost;

/**
 * Serves the remote files of a folder that each test fills through the remote file host's
 * stand-in, with AppConfig's URLs pointed at it (no file: 404), and walks the app from one screen
 * to the next as a user's taps do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServedApp {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private RemoteFileHost host;
	/**
	 * The host's log of requested paths, which tests read to see whether a file was asked for.
	 */
	List<String> requested;

	@Before
	public void start() throws Exception {
		host = new RemoteFileHost(folder.getRoot());
		requested = host.requested();
		String base = host.address();
		// The ?dl=1 query stays on the URLs, while the logged paths lack it, for example
		// "/dates.json".
		AppConfig.quotesDateUrl = base + "/dates.json?dl=1";
		AppConfig.imageCountUrl = base + "/count.txt?dl=1";
		AppConfig.quotesUrl = base + "/gmbtextquotes.json?dl=1";
		// The app adds the number and .jpg to these bases: position 2 led to "/image3.jpg" in the
		// pager test.
		AppConfig.imageBaseUrl = base + "/image";
		AppConfig.logoImageBaseUrl = base + "/logo/image";
		// Defaults that a test may overwrite with serve before opening a screen.
		serve("dates.json", "[\"0\"]".getBytes());
		serve("count.txt", "4".getBytes());
		for (int i = 1; i <= 4; i++) {
			// Full pictures are 64 pixels wide and thumbnail i is 10 plus i wide, so shows(view,
			// width) can tell which file a view holds.
			serve("image" + i + ".jpg", jpeg(64, 48));
			serve("logo/image" + i + ".jpg", jpeg(10 + i, 10));
		}
	}

	@After
	public void stop() {
		// Loads still running would fail once the host stops and report it in the next test.
		ImageLoader.getInstance().stop();
		host.stop();
	}

	/** Puts the body in the served folder under the path. */
	void serve(String path, byte[] body) throws IOException {
		File file = new File(folder.getRoot(), path);
		// mkdirs creates nested folders such as logo; Files.write replaces an existing file, which
		// is how a test overrides a default.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body);
	}

	static byte[] jpeg(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A new TYPE_INT_RGB image is all black; only its size matters to the tests.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each check runs only after the main looper has run what background work posted to
			// it. The 20 ms sleep leaves time for that work between checks.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static <T extends Activity> T visible(Class<T> type, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the views are attached
		// and measured before tests touch them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the app from its launcher, as Android does, and waits for the home screen's refresh. */
	HomeActivity home() throws InterruptedException {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(AppConfig.packageName);
		// The manifest's launcher entry must be HomeActivity.
		assertTrue(launch.getComponent().getClassName().equals(HomeActivity.class.getName()));
		HomeActivity home = visible(HomeActivity.class, launch);
		// The refresh is treated as started once both files were requested. Activities started
		// during startup are then cleared, so next() sees only later taps.
		waitFor(() -> requested.contains("/count.txt") && requested.contains("/dates.json"));
		shadowOf(home).clearNextStartedActivities();
		return home;
	}

	/** The button that shows the text, as a user finds it. */
	static View labelled(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		// Text matching can also return plain TextViews, so only Buttons are kept; with no match,
		// get(0) throws.
		views.removeIf(view -> !(view instanceof Button));
		return views.get(0);
	}

	/** Taps the view with the id and starts the screen that the tap asked for. */
	static <T extends Activity> T tap(Activity from, int viewId, Class<T> expected) {
		return next(from, from.findViewById(viewId), expected);
	}

	/** Taps the view and starts the screen that the tap asked for. */
	static <T extends Activity> T next(Activity from, View view, Class<T> expected) {
		view.performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		// The message carries the class that was actually started. A tap that starts nothing
		// leaves next null and fails here with a NullPointerException.
		assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(expected.getName()));
		return visible(expected, next);
	}

	MainActivity grid() throws Exception {
		return tap(home(), R.id.loveimages, MainActivity.class);
	}

	/** Taps the grid cell at the position and waits until the pager's spinner is gone. */
	FullImage pager(int position) throws Exception {
		MainActivity main = grid();
		GridView gridView = (GridView) main.findViewById(R.id.gridView);
		gridView.performItemClick(gridView.getChildAt(position), position, 0);
		FullImage full = visible(FullImage.class, shadowOf(main).getNextStartedActivity());
		// The current page is found by its "myview" tag plus position. Its loading view turning
		// GONE marks the load as over, whether it succeeded or failed.
		waitFor(() -> page(full).findViewById(R.id.loading).getVisibility() == View.GONE);
		return full;
	}

	static View page(FullImage full) {
		ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
		return pager.findViewWithTag("myview" + pager.getCurrentItem());
	}

	static ImageView picture(FullImage full) {
		return (ImageView) page(full).findViewById(R.id.flag);
	}

	/** The unit id that the screen's interstitial was given. */
	static String interstitialUnitId(Activity activity) throws Exception {
		// Reads the screen's private interstitialAd field and then InterstitialAd's adUnitId field
		// by reflection, so both field names must stay as they are.
		Field ad = activity.getClass().getDeclaredField("interstitialAd");
		Field unitId = InterstitialAd.class.getDeclaredField("adUnitId");
		ad.setAccessible(true);
		unitId.setAccessible(true);
		return (String) unitId.get(ad.get(activity));
	}

	static boolean shows(ImageView view, int width) {
		// Any drawable that is not a BitmapDrawable gives false.
		return view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
	}
}

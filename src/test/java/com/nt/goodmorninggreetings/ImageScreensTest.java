/*
 * Walks the picture screens: the thumbnail grid, the full-size pager with its interstitial
 * counting, and the tint, share, save and wallpaper actions. It also covers the rate prompts and
 * the disclaimer menu. Each test reaches its screen through ServedApp's grid() or pager(), which
 * serve four 64x48 pictures and thumbnails 11 to 14 pixels wide. Screens are driven with clicks
 * and synthetic swipes, and checked through Robolectric shadows for toasts, dialogs, started
 * activities and the wallpaper.
 */
package com.nt.goodmorninggreetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ImageScreensTest extends ServedApp {

	/**
	 * Sends a down, a move and an up from x 160 to 160 plus the distance. The ViewPager here turns
	 * one page when the drag exceeds a quarter of its width: a negative distance goes forward, a
	 * positive one goes back. The tests take 200 pixels as enough.
	 */
	private static void swipe(View pager, float distance) {
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 160 + distance, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 160 + distance, 100, 0));
	}

	@Test
	public void gridShowsTheServedThumbnailsAndTapOpensThePager() throws Exception {
		MainActivity main = grid();
		GridView gridView = (GridView) main.findViewById(R.id.gridView);
		// Four cells, matching the count.txt of 4 that ServedApp.start serves.
		assertEquals(4, gridView.getAdapter().getCount());
		// Thumbnail i is served 10 plus i pixels wide, so 11 in cell 0 and 14 in cell 3 prove that
		// each cell got its own file.
		waitFor(() -> gridView.getChildCount() == 4 && shows((ImageView) gridView.getChildAt(0), 11)
				&& shows((ImageView) gridView.getChildAt(3), 14));

		gridView.performItemClick(gridView.getChildAt(2), 2, 0);
		// The tapped position reaches the pager as the "id" extra.
		assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("id", -1));
	}

	@Test
	public void pagerOpensAtTheTappedImageAndShowsAnInterstitialFirstThenEveryEighthChange() throws Exception {
		FullImage full = pager(2);
		ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(shows(picture(full), 64));
		// Position 2 asks for image3.jpg: the served file numbers start at 1.
		assertTrue(requested.contains("/image3.jpg"));
		assertEquals(AppConfig.interstitialAdUnitId, interstitialUnitId(full));

		// The first forward swipe reaches item 3 and shows the interstitial; afterwards the change
		// count stands at 0.
		swipe(pager, -200);
		assertEquals(3, pager.getCurrentItem());
		assertEquals(1, full.interstitialShown);
		assertEquals(0, FullImage.pageChangeCount);
		// Odd i swipes back and even i swipes forward, so the item goes 3, 2, 3, 2, 3, 2, 3, 2 and
		// ends on 2. Each of the seven swipes counts one change.
		for (int i = 1; i <= 7; i++) {
			swipe(pager, i % 2 == 1 ? 200 : -200);
		}
		assertEquals(2, pager.getCurrentItem());
		assertEquals(7, FullImage.pageChangeCount);
		// The eighth change brings the count back to 0.
		swipe(pager, -200);
		assertEquals(0, FullImage.pageChangeCount);
	}

	@Test
	public void failedPageLoadShowsItsReason() throws Exception {
		// Every full-size request now hits a missing path and gets a 404. The spinner still goes
		// away, so pager(1) returns, and the reason shows in a toast.
		AppConfig.imageBaseUrl += "-missing";
		FullImage full = pager(1);
		assertTrue(ShadowToast.showedToast("Input/Output error"));
		assertFalse(shows(picture(full), 64));
	}

	@Test
	public void tintMultipliesThePictureWithOneOfTheColours() throws Exception {
		FullImage full = pager(0);
		full.findViewById(R.id.randomize).performClick();
		boolean tinted = false;
		// The eight ARGB colours the tint may use; the test passes when the picture's filter is a
		// MULTIPLY filter of any one of them.
		for (int color : new int[] { 0xff0000ff, 0xff00ff00, 0xffff0000, 0xffcccccc, 0xffff00ff, 0xff00ffff, 0xffffff00, 0xffffffff }) {
			// equals on PorterDuffColorFilter compares the colour and the mode.
			tinted |= new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY).equals(picture(full).getDrawable().getColorFilter());
		}
		assertTrue(tinted);
	}

	@Test
	public void shareOffersThePngAndDeletesItThirtySecondsLater() throws Exception {
		FullImage full = pager(1);
		labelled(full, "Share").performClick();
		// The chooser is started later, so the test idles until a started activity is recorded.
		waitFor(() -> shadowOf(full).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(full).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		File png = new File(stream.getPath());
		// Only the parent folder and file name are compared. The name carries the pager position
		// as it is: image1.png for position 1, and image3.png for position 3 in the save test.
		assertEquals(new File(AppConfig.folderName, "image1.png").getPath(), png.getParentFile().getName() + "/" + png.getName());
		assertTrue(png.length() > 0);

		// Moves the main looper's clock on by 30 seconds, so the delayed deletion runs without
		// real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(png.exists());
	}

	@Test
	public void saveWritesThePngAndScansIt() throws Exception {
		// Registers the test's MediaStoreProvider under MediaStore.AUTHORITY, so the app's scan
		// call is answered and recorded.
		MediaStoreProvider mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		FullImage full = pager(3);
		boolean[] drawnOffTheMainThread = {false};
		// A drawable that records whether it is ever drawn on a thread other than the main
		// looper's; the save must draw only on the main thread.
		picture(full).setImageDrawable(new ColorDrawable(Color.GREEN) {
			@Override
			public void draw(Canvas canvas) {
				drawnOffTheMainThread[0] |= Looper.myLooper() != Looper.getMainLooper();
				super.draw(canvas);
			}
		});
		labelled(full, "Save").performClick();
		waitFor(() -> ShadowToast.showedToast("Downloaded"));
		assertFalse(drawnOffTheMainThread[0]);
		File png = new File(android.os.Environment.getExternalStorageDirectory(), AppConfig.folderName + "/image3.png");
		assertTrue(png.length() > 0);
		waitFor(() -> {
			android.database.Cursor files = mediaStore.query(MediaStore.Files.getContentUri("external"), null, null, null, null);
			// The provider lists scanned paths in scan order with the path in column 1, so the
			// first row must be this PNG.
			return files.moveToFirst() && png.getAbsolutePath().equals(files.getString(1));
		});
	}

	@Test
	public void setAsWallpaperCropsAndSetsThePicture() throws Exception {
		FullImage full = pager(0);
		SetAsWallpaperActivity wallpaper = next(full, full.findViewById(R.id.setwallpaper), SetAsWallpaperActivity.class);
		// Opening the wallpaper screen must have set AppConfig.sharedBitmap.
		assertNotNull(AppConfig.sharedBitmap);
		labelled(wallpaper, "Set As Wallpaper").performClick();
		// Setting the wallpaper completes later: the screen finishing marks it done. Then the
		// toast and the shadow's system wallpaper bitmap are checked.
		waitFor(wallpaper::isFinishing);
		assertEquals("WallPaper Set", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(wallpaper)).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void backOnTheGridAsksToRate() throws Exception {
		MainActivity notNow = grid();
		notNow.onBackPressed();
		// On the first grid, the positive button of the back dialog finishes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(notNow::isFinishing);

		MainActivity rate = grid();
		rate.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate It", shadowOf(dialog).getTitle());
		// On a second grid, the negative button opens the market URL and leaves the screen open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> shadowOf(rate).peekNextStartedActivity() != null);
		assertEquals(AppConfig.marketUrl, shadowOf(rate).getNextStartedActivity().getDataString());
		assertFalse(rate.isFinishing());
		// A second back finishes at once and builds no new dialog, since the latest dialog is
		// still the same object.
		rate.onBackPressed();
		assertTrue(rate.isFinishing());
		assertTrue(dialog == ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateButtonFallsBackToTheStoreThenToAToast() throws Exception {
		FullImage full = pager(0);
		// With checkActivities on, starting an intent that no activity resolves throws, so the
		// app's fallbacks can be reached.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeUrl));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the store URL resolves, to this registered browser entry, so the first Rate click
		// must end on the store URL.
		shadowOf(full.getPackageManager()).addResolveInfoForIntent(store, browser);
		labelled(full, "Rate").performClick();
		assertEquals(AppConfig.storeUrl, shadowOf(full).getNextStartedActivity().getDataString());

		// With the browser entry removed nothing resolves: no activity starts and the toast
		// explains why.
		shadowOf(full.getPackageManager()).removeResolveInfosForIntent(store, "browser");
		labelled(full, "Rate").performClick();
		assertNull(shadowOf(full).getNextStartedActivity());
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
	}

	private static void showsDisclaimer(Activity activity) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Clears earlier dialogs so that getLatestAlertDialog can only return the disclaimer shown
		// by the menu item.
		ShadowAlertDialog.reset();
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_disc)));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("copyright"));
	}

	@Test
	public void disclaimerShowsFromTheGridAndThePagerMenus() throws Exception {
		showsDisclaimer(grid());
		showsDisclaimer(pager(0));
	}
}

/*
 * Robolectric run that points AppConfig's five remote URLs at a local RemoteFileHost, builds the
 * manifest's launcher activity, and drains its background and main-thread work. It then prints the
 * stored date, image count, requested files and every visible text. The URLs are rewritten before
 * the activity is built so that anything read during setup already points at the host. The host is
 * stopped in finally even when the launch fails.
 */
package com.nt.goodmorninggreetings;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import remotefiles.RemoteFileHost;

/**
 * Starts the app as Android does, from the manifest's launcher activity, against the remote file
 * host's stand-in serving stubs/remotefiles, waits for the home screen's refresh and prints the
 * home screen's texts, with the app's log. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// Routes the app's Log output to the console, between the printed lines.
		ShadowLog.stream = System.out;
		RemoteFileHost host = new RemoteFileHost(new File("stubs/remotefiles"));
		try {
			AppConfig.quotesDateUrl = served(host, AppConfig.quotesDateUrl);
			AppConfig.imageCountUrl = served(host, AppConfig.imageCountUrl);
			AppConfig.quotesUrl = served(host, AppConfig.quotesUrl);
			AppConfig.imageBaseUrl = served(host, AppConfig.imageBaseUrl);
			AppConfig.logoImageBaseUrl = served(host, AppConfig.logoImageBaseUrl);
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(AppConfig.packageName);
			// The class comes from the launch intent's component. setup drives the activity
			// through create, start and resume.
			Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			// The refresh's tasks run one after another on AsyncTask's serial executor: once a task
			// queued behind them has run, their results wait on the main looper.
			CountDownLatch refreshed = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(refreshed::countDown);
			// The await result is ignored, so after ten seconds the test goes on and prints
			// whatever state exists.
			refreshed.await(10, TimeUnit.SECONDS);
			// Runs results that the background tasks posted back to the main thread.
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			System.out.println("stored date " + home.getSharedPreferences("gmb", 0).getString("date", null)
					+ ", image count " + AppConfig.imageCount + ", files read " + host.requested());
			print(home.getWindow().getDecorView());
		} finally {
			host.stop();
		}
	}

	/** The remote URL with http://images.example replaced by the stand-in's address. */
	private static String served(RemoteFileHost host, String remoteUrl) {
		// Replaces every occurrence. A URL without that prefix is returned unchanged.
		return remoteUrl.replace("http://images.example", host.address());
	}

	private static void print(View view) {
		// isShown skips views hidden themselves or by an ancestor. Texts print depth-first in
		// child order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

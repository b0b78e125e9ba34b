/*
 * An Activity subclass that keeps the Context given to its constructor, along with a static label
 * and some loading-state flags.
 */
package com.nt.goodmorninggreetings;

import android.app.Activity;
import android.content.Context;

public class BaseActivity extends Activity {

	Context context;
	static String sharedLabel = null;
	private int retryCount = 0;
	private String pendingText = "";
  	boolean isReady = false;
  	boolean isLoading = false;
  	boolean isDone = false;
	
	public BaseActivity(Context c) {
		context = c;
	}
}

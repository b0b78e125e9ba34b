/*
 * At process start, writes a "date" value to the "gmb" preferences when "gtq" is empty, then
 * configures the global ImageLoader singleton that the adapters load images through.
 */
package com.nt.goodmorninggreetings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class UILApplication extends Application {

	SharedPreferences preferences;
	
	/**
	 * Thread priority is NORM_PRIORITY - 2, which is 3. Memory holds one decoded size per image,
	 * and disk cache files are named by the MD5 of the URL. The disk limit is 50 * 1024 * 1024 =
	 * 52,428,800 bytes, and LIFO loads the most recent requests first. ImageLoader ignores init
	 * calls after the first one.
	 */
	public static void initImageLoader(Context context) {
		// Create global configuration and initialize ImageLoader with this configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.diskCacheSize(50 * 1024 * 1024)
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.writeDebugLogs()
			.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {

		super.onCreate();
		
		// The file name "gmb" and MODE_PRIVATE keep these preferences to this app.
		preferences = getApplicationContext().getSharedPreferences("gmb", Context.MODE_PRIVATE);
	    
	    // The check reads "gtq" while the edit writes "date". commit() writes synchronously and
	    // returns whether it succeeded.
	    if (preferences.getString("gtq", "").equals("")) {
	    	SharedPreferences.Editor editor = preferences.edit();
	    	editor.putString("date", "20180401");
	    	editor.commit();
	    	preferences.getString("gtq", "");
	    }

	    // Runs once per process, before any activity or adapter calls ImageLoader.getInstance().
	    initImageLoader(getApplicationContext());
		
	}
	
}

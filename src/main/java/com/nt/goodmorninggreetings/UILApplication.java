package com.nt.goodmorninggreetings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.a.a.b.d_2;
import com.a.a.b.e_2;

public class UILApplication extends Application {

	SharedPreferences preferences;
	
	public static void initImageLoader(Context context) {
		// Create global configuration and initialize ImageLoader with this configuration
		e_2 config = new e_2.a(context)
			.a(3)
			.a()
			.a(new com.a.a.a.a.b.c())
			.b(50 * 1024 * 1024)
			.a(com.a.a.b.a.g.LIFO)
			.b()
			.c();
		d_2.a().a(config);
	}

	@Override
	public void onCreate() {

		super.onCreate();
		
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = getApplicationContext().getSharedPreferences("gmb", 0);
	    
	    // Nothing here writes "gtq", so this block runs on every launch for as long as that key
	    // stays empty.
	    if (preferences.getString("gtq", "").equals("")) {
	    	SharedPreferences.Editor editor = preferences.edit();
	    	editor.putString("date", "20180401");
	    	editor.commit();
	    	preferences.getString("gtq", "");
	    }

	    // Runs once per process, before any activity or adapter calls d_2.a().
	    initImageLoader(getApplicationContext());
		
	}
	
}

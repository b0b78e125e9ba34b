/*
 * Lists quotes from gmbtextquotes.json in app-private storage, read as a JSON array of strings,
 * and falls back to three built-in quotes when that file is missing or empty. The list is built
 * once in onCreate and shown through QuotesAdapter. An interstitial ad is loaded at start and
 * offered when the back key is pressed, just before the screen finishes.
 */
package com.nt.goodmorninggreetings;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RomanticQuotes extends Activity {
	ListView quotesList;
	ArrayList<String> quotes;
	private InterstitialAd interstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_romquotes);
		quotes=new ArrayList<String>();
		AdView adView=findViewById(R.id.adView);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 adView.loadAd(adRequest);
		  //interstitial ad creation
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        //interstitial ad load
        loadInterstitialAd();
		File quotesFile=new File(getFilesDir().getAbsolutePath(),"gmbtextquotes.json");
		// length()>0 sends an empty file to the built-in quotes; a non-empty file that fails to
		// parse leaves the list empty.
		if(quotesFile.exists()&&quotesFile.length()>0){
			loadQuotes("gmbtextquotes.json");
		}
		else{
			quotes.add("No matter how busy our lives could be, I want you to know, You’re still remembered by me. Good morning to the greatest person of my life, my friend!");
			quotes.add("A beautiful morning to the best and most wonderful friend in the world. Good morning, best friend!");
			quotes.add("It may be Monday morning, but don’t let that stop you from enjoying your day.");
		}
		quotesList=findViewById(R.id.simpleListView);
		QuotesAdapter adapter=new QuotesAdapter(quotes, this);
		quotesList.setAdapter(adapter);
		   
	}
	/**
	 * Reads the whole file into one string, joining lines without separators, then adds each array
	 * element in order; the list is cleared first so entries are not duplicated.
	 */
	private void loadQuotes(String fileName) {
		Log.d("localb","localb");
			if(quotes!=null){
				quotes.clear();
			}
	      
	      FileInputStream fIn = null;
	      BufferedReader reader = null;
	      StringBuilder builder = new StringBuilder();
	      try {
	         File file=new File(getFilesDir().getAbsolutePath(),fileName);
	         fIn=new FileInputStream(file);
	         reader = new BufferedReader(new InputStreamReader(fIn));
	         String line = null;
	         while ((line = reader.readLine()) != null) {
	            builder.append(line);
	         }
	      } catch (IOException e) {
	         e.printStackTrace();
	      } finally {
	         try {
	            reader.close();
	         } catch (IOException e) {
	            e.printStackTrace();
	         }
	      }
	      try {
	         JSONArray jsonArray = new JSONArray(builder.toString());
	         for(int i=0,count=jsonArray.length();i<count;i++) {
	            quotes.add(jsonArray.getString(i));
	         }
	      } catch (JSONException e) {
	         e.printStackTrace();
	      }

	}
	private void loadInterstitialAd() {
		   AdRequest adRequest = new AdRequest.Builder().build();
		   interstitialAd.loadAd(adRequest);
	   }
	/**
	 * Does nothing when no ad has finished loading.
	 */
	public void showInterstitialAd() {
		 // Show the ad if it's ready.
		  if (interstitialAd.isLoaded()) {
		    interstitialAd.show();
		  }
		}
	  @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean handled;
			// Back shows the interstitial if it is loaded, then finishes the activity; returning
			// false leaves the key event unconsumed.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				showInterstitialAd();
				finish();
				handled = false;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
			return handled;
		}
}

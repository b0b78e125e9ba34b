/*
 * Shows the grid's images full screen in a ViewPager, starting at the page given by the launching
 * intent's "id" extra, with a banner ad and an interstitial ad that reloads after each close. Each
 * action on the current page (tint, wallpaper, text editor, share, download) finds that page's
 * view by the tag "myview" plus the pager's current index, then its R.id.flag ImageView, so the
 * page adapter must tag its views that way. Bitmaps reach the next activity through static fields
 * (AppConfig.sharedBitmap, TextEditorData.bitmap), which are set before startActivity. Page
 * changes are counted to pace interstitial ads.
 */
package com.nt.goodmorninggreetings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nt.goodmorninggreetings.utilstext.TextEditorData;

public class FullImage extends AppCompatActivity {

	ViewPager pager;
	PagerAdapter pagerAdapter;
	GridAdapter imageAdapter;
	AdView adView;
	int position;
	private InterstitialAd interstitialAd;
	/**
	 * Eight opaque ARGB colours for the randomize button; the random index range 0..7 comes from
	 * colors.length.
	 */
	private static final int[] colors = { 0xff0000ff, 0xff00ff00, 0xffff0000, 0xffcccccc, 0xffff00ff, 0xff00ffff,0xffffff00, 0xffffffff };
	/**
	 * Static, so the count carries over between instances of this screen; it is reset after each
	 * interstitial attempt and on back press.
	 */
	static int pageChangeCount=0;
	Activity activity;
	/**
	 * Becomes 1 once an interstitial has actually been shown; while it is 0, every page change
	 * tries to show one.
	 */
	int interstitialShown=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_image);
		position=0;
		new BaseActivity(this);
		adView=findViewById(R.id.adViewTop);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0986B6")));
		AdRequest adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		//interstitial ad creation
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
		// Set an AdListener for the interstitial ad.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitialAd();
			}
		});
		//interstitial ad load
		loadInterstitialAd();
		Intent i=getIntent();
		activity=this;
		 // The intent must carry extras; the "id" int is the grid position sent by MainActivity,
		 // and a missing key reads as 0.
		 int startIndex=i.getExtras().getInt("id");
		 imageAdapter=new GridAdapter(this);
		 pager=findViewById(R.id.pager);
		 pagerAdapter=new ImagePagerAdapter(this);
		 pager.setAdapter(pagerAdapter);
		 // Set after the adapter is attached so the start index maps to an existing page.
		 pager.setCurrentItem(startIndex);
		 pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				pageChangeCount++;
				// Until an ad has been shown, every change tries to show one; after that, only
				// every eighth change does. For example, changes 1 to 7 only count, and change 8
				// calls showInterstitialAd and resets to 0. The reset happens whenever the
				// condition holds, even if no ad was loaded.
				if(pageChangeCount>=8||interstitialShown==0){
					showInterstitialAd();
					pageChangeCount=0;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		 //buttons initialization
		 ImageButton randomizeButton=findViewById(R.id.randomize);
		 randomizeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Math.random() is in [0,1), so the floor of it times 8 is 0..7; for example, 0.93
				// gives index 7, the last colour.
				int rand=(int)Math.floor((Math.random() * colors.length));
				int currentViewIndex = pager.getCurrentItem();
				final String uniqueTagName = "myview" +currentViewIndex;
				// The pager gives no view for an index, so the current page is found by the tag
				// its adapter set.
				ImageView imageView = pager.findViewWithTag(uniqueTagName).findViewById(R.id.flag);
		         Drawable d= imageView.getDrawable();
		         // MULTIPLY blends the colour into the image, and setColorFilter replaces any
		         // earlier filter, so each press gives a fresh tint instead of stacking tints.
		         d.setColorFilter(colors[rand], PorterDuff.Mode.MULTIPLY);
		         imageView.setImageDrawable(d);
		         imageView.invalidate();
			}
		});
		 ImageButton setWallpaperButton=findViewById(R.id.setwallpaper);
		 setWallpaperButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setAsWallpaper();
			}
		});
		 ImageButton addTextButton=findViewById(R.id.addtext);
		 addTextButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d("addText", "before call");
					openTextEditor();
				}
			});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.full_image, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result=false;
	    // Only the disclaimer item is handled here; every other item goes to the superclass.
	    switch (item.getItemId()) {
	    case R.id.action_disc:
	    	showCopyrightDialog();
	    	result=true;
	    	break;
	    
	    default:
	        result= super.onOptionsItemSelected(item);
	    }
	    return result;
	}
	/**
	 * Captures the current page's ImageView as a bitmap through ShareWallpaperTask and hands it to
	 * SetAsWallpaperActivity through the static AppConfig.sharedBitmap, which is assigned before
	 * that activity starts.
	 */
	public void setAsWallpaper(){
		 int currentViewIndex = pager.getCurrentItem();
		final String uniqueTagName = "myview" +currentViewIndex;
		ImageView  imageView = pager.findViewWithTag(uniqueTagName).findViewById(R.id.flag);
		Bitmap bmp=new ShareWallpaperTask(this).captureView(imageView);
		Intent intent=new Intent(getApplicationContext(), SetAsWallpaperActivity.class);
		AppConfig.sharedBitmap=bmp;
		startActivity(intent);
	}
	@Override
	protected void onPause() {
	  // The banner is paused before the superclass call and resumed after it, so ad work stops
	  // while the screen is hidden.
	  adView.pause();
	  super.onPause();
	}
	@Override
	protected void onResume() {
	  super.onResume();
	  adView.resume();
	}
	@Override
	public void onBackPressed() {
		// Clears the static counter so the next visit to this screen counts page changes from
		// zero.
		pageChangeCount=0;
		finish();
	}
	/**
	 * Disclaimer dialog whose OK button only closes it.
	 */
	public void showCopyrightDialog(){
		AlertDialog.Builder builder;
		 builder = new AlertDialog.Builder(this);
		   builder.setMessage("All Pictues and quotes used in this app have been taken from the internet." +
		   		"If any company or person has copyright to any picture and want it to be removed from app," +
		   		"please mail us at support@studio.example with specific pricture attached." +
		   		"We will immediately comply.");
		   builder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
		      @Override
		      public void onClick(DialogInterface dialog, int which) {
		         
		      }
		   });
		   AlertDialog alert = builder.create();
		   alert.show();
		   alert.show();
	}
	/**
	 * The cast requires the page ImageView to hold a BitmapDrawable; its bitmap is handed to
	 * EditorActivity through the static TextEditorData.bitmap.
	 */
	public void openTextEditor(){
		int currentViewIndex = pager.getCurrentItem();
		final String uniqueTagName = "myview" +currentViewIndex;
		ImageView  imageView = pager.findViewWithTag(uniqueTagName).findViewById(R.id.flag);
		Intent intent=new Intent(this,EditorActivity.class);
		TextEditorData.bitmap = ((BitmapDrawable)(imageView.getDrawable())).getBitmap();
		startActivity(intent);
	}
	/**
	 * Stores "ratedalready"=yes in this activity's private preferences only after the store intent
	 * starts; when no app handles it, this returns false instead of throwing.
	 */
	private boolean launchRateIntent(Intent rateIntent) {
		boolean success=false;
	      try {
	         startActivity(rateIntent);
	         SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
	         editor.putString("ratedalready","yes");
	         editor.commit();
	         success=true;
	      } catch (ActivityNotFoundException e) {
	      }
	      return success;
	   }
	
	   private void loadInterstitialAd() {
		   AdRequest adRequest = new AdRequest.Builder().build();
		   interstitialAd.loadAd(adRequest);
	  }
	   
	  /**
	   * Tries the market URL first, then the web store URL, and shows a toast only when neither
	   * can be opened.
	   */
	  public void btnRateAppOnClick(View view) {
	      Intent rateIntent = new Intent(Intent.ACTION_VIEW);
	      rateIntent.setData(Uri.parse(AppConfig.marketUrl));
	      boolean marketFound = launchRateIntent(rateIntent);
	      if (!marketFound) {
	         rateIntent.setData(Uri.parse(AppConfig.storeUrl));
	         marketFound = launchRateIntent(rateIntent);
	         if (!marketFound) {
	             Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
	          }
	      }
	   }  
	   
	public void shareImage(View v){
		int currentViewIndex = pager.getCurrentItem();
		final String uniqueTagName = "myview" +currentViewIndex;
		ImageView imageView = pager.findViewWithTag(uniqueTagName).findViewById(R.id.flag);
		// The file name comes from the page index, so page 3 gives "image3.png"; the last argument
		// selects sharing.
		ShareWallpaperTask task=new ShareWallpaperTask(activity,imageView,"image"+currentViewIndex+".png","share");
		task.execute();
	}
	public void download(View v){
		int currentViewIndex = pager.getCurrentItem();
		final String uniqueTagName = "myview" +currentViewIndex;
		ImageView imageView = pager.findViewWithTag(uniqueTagName).findViewById(R.id.flag);
		// Same as shareImage, except that "download" selects the mode.
		ShareWallpaperTask task=new ShareWallpaperTask(activity,imageView,"image"+currentViewIndex+".png","download");
		task.execute();
	}
	/**
	 * Does nothing until an ad has loaded; interstitialShown is set only when show() is actually
	 * reached.
	 */
	public void showInterstitialAd() {
	 // Show the ad if it's ready.
	  if (interstitialAd.isLoaded()) {
		 interstitialShown=1;
	    interstitialAd.show();
	  }
	}
}

/*
 * Static settings shared across the app: ad unit IDs, store links, the storage folder name, remote
 * image and quote locations, the count that both adapters report, a bitmap passed between screens,
 * and a mode flag that the adapters compare with "r".
 */
package com.nt.goodmorninggreetings;

import android.graphics.Bitmap;

public class AppConfig {

	public static String packageName = "com.nt.goodmorninggreetings";
	
	public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
	public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";

	/**
	 * Both store URLs are built from packageName once, when the class initializes, so changing
	 * packageName later does not change them.
	 */
	public static String marketUrl = "market://details?id=" + packageName;
	public static String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
	public static String developerUrl = "https://play.google.com/store/apps/developer?id=example+developer";

	public static String folderName  = "GoodMorning Greetingsnt1";
	/**
	 * The adapters append the 1-based index and ".jpg" to this base, so position 0 loads
	 * imageBaseUrl + "1.jpg".
	 */
	public static String imageBaseUrl = "http://images.example/gmnt1/general/gmrngnt1_image";
	public static String logoImageBaseUrl = "http://images.example/gmnt1/general/logo/gmrngnt1_image";

	public static String imageCountUrl = "http://images.example/gmnt1/gmbimagescount.txt?dl=1";
	public static String quotesDateUrl = "http://images.example/gmnt1/gmbtextquotesdate.json?dl=1";
	public static String quotesUrl = "http://images.example/gmnt1/gmbtextquotes.json?dl=1";
	public static int imageCount = 50;
	public static int pageCount = 50;
	public static Bitmap sharedBitmap = null;
	public static String displayMode = "l";
}

package com.nt.goodmorninggreetings;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v4.view.p;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.a.b.c_2;
import com.a.a.b.d_2;

import java.io.File;

/**
 * Shows AppConfig.imageCount square pages, each loading image position + 1 from imageBaseUrl with
 * its own progress bar.
 */
public class ImagePagerAdapter extends p {

	LayoutInflater inflater;
	Context context;
	
	private c_2 displayOptions;
	private DisplayMetrics metrics;
	private int screenWidth;
	
	
	public ImagePagerAdapter(Context context) {
		this.context = context;
		
		metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;

		displayOptions = new c_2.a()
			.b(R.drawable.ic_empty)
			.c(R.drawable.ic_error)
			.a(true)
			.c(true)
			.a(com.a.a.b.a.d.EXACTLY)
			.a(Bitmap.Config.ARGB_8888)
			.d(true)
			.a(new com.a.a.b.c.b(300))
			.a();
	}

	/**
	 * Same count as GridAdapter, since both read AppConfig.imageCount.
	 */
	@Override
	public int a() {		
		return AppConfig.imageCount;
	}

	@Override
	public boolean a(View view, Object object) {
		// Pages are compared by identity, and the cast throws ClassCastException unless
		// viewpager_item's root is a RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object a(ViewGroup container, int position) {

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.viewpager_item, container,	false);
		ImageView  imageView = (ImageView) itemView.findViewById(R.id.flag);
		final ProgressBar loadingBar = (ProgressBar) itemView.findViewById(R.id.loading);
		
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		
		// The width fills the pager and the height equals the screen width, so on a 1080-px screen
		// the image box is 1080 × 1080.
		params.width=ViewPager.LayoutParams.FILL_PARENT;
		params.height=screenWidth;
		
		imageView.setLayoutParams(params);
		imageView.setMinimumHeight(screenWidth);
		imageView.setMaxHeight(screenWidth);
		
		// URLs use 1-based numbers while the view tag uses the 0-based position. Position 0 loads
		// "...image1.jpg" and is tagged "myview0".
		int i = position + 1;
		String url;
		
		// Both modes build the same URL and differ only in the completion callback.
		if (AppConfig.displayMode.equalsIgnoreCase("r")) {
			
			url = AppConfig.imageBaseUrl + i +".jpg";
			
			d_2.a().a(url, 
					imageView, 
					displayOptions, 
					new com.a.a.b.f.c() {

				// Set when loading starts and read on completion. It is true when the lookup on
				// d_2.a().b() is non-empty, or when d_2.a().c() yields an existing file.
				boolean cacheFound;

				@Override
				public void a(String imageUri, View targetView) {

					loadingBar.setVisibility(View.VISIBLE);
					cacheFound = !com.a.a.c.e.a(imageUri, d_2.a().b()).isEmpty();

					if (!cacheFound) {
						File file = com.a.a.c.a.a(imageUri, d_2.a().c());
						if (file != null) {
							cacheFound = file.exists();
						}
					}
				}

				@Override
				public void a(String imageUri, View targetView, Bitmap loadedImage) {
					loadingBar.setVisibility(View.GONE);
					// When cacheFound was set, it calls e.b and a.b for the URI and then requests
					// the image again. That second request has no listener, so it cannot re-enter
					// this callback.
					if (cacheFound) {
						com.a.a.c.e.b(imageUri, d_2.a().b());
						com.a.a.c.a.b(imageUri, d_2.a().c());
						d_2.a().a(imageUri, (ImageView) targetView);
					}
				}

				@Override
				public void a(String imageUri, View targetView,
										com.a.a.b.a.b failReason) {
					// message stays null for any fail reason not listed below.
					String message = null;
					switch (failReason.a()) {
					case IO_ERROR:
						message = "Input/Output error";
						break;
					case DECODING_ERROR:
						message = "Image can't be decoded";
						break;
					case NETWORK_DENIED:
						message = "Downloads are denied";
						break;
					case OUT_OF_MEMORY:
						message = "Out Of Memory error";
						break;
					case UNKNOWN:
						message = "Unknown error";
						break;
					}
					// A toast is shown for every failed page load, and the spinner is hidden
					// afterwards.
					Toast.makeText(ImagePagerAdapter.this.context, message, Toast.LENGTH_SHORT).show();
					loadingBar.setVisibility(View.GONE);
				}


			});
			
		} else {

			url = AppConfig.imageBaseUrl + i +".jpg";
			
			d_2.a(). a(url, 
					imageView, 
					displayOptions, 
					new com.a.a.b.f.c() {
	
				boolean cacheFound;
	
				@Override
				public void a(String imageUri, View targetView) {
	
					loadingBar.setVisibility(View.VISIBLE);
					cacheFound = !com.a.a.c.e.a(imageUri, d_2.a().b()).isEmpty();
	
					if (!cacheFound) {
						File file = com.a.a.c.a.a(imageUri, d_2.a().c());
						if (file != null) {
							cacheFound = file.exists();
						}
					}
				}
	
				@Override
				public void a(String imageUri, View targetView, Bitmap loadedImage) {
					loadingBar.setVisibility(View.GONE);
				}
	
				@Override
				public void a(String imageUri, View targetView,
										com.a.a.b.a.b failReason) {
					String message = null;
					switch (failReason.a()) {
					case IO_ERROR:
						message = "Input/Output error";
						break;
					case DECODING_ERROR:
						message = "Image can't be decoded";
						break;
					case NETWORK_DENIED:
						message = "Downloads are denied";
						break;
					case OUT_OF_MEMORY:
						message = "Out Of Memory error";
						break;
					case UNKNOWN:
						message = "Unknown error";
						break;
					}
					Toast.makeText(ImagePagerAdapter.this.context, message, Toast.LENGTH_SHORT).show();
					loadingBar.setVisibility(View.GONE);
				}
			});
			
		}

        ((ViewPager) container).addView(itemView);

		// Tag the page view with its position
		itemView.setTag("myview" + position);
		
		// This returned root is what a(View, Object) matches against and what a(ViewGroup, int,
		// Object) removes.
		return itemView;
	}
	
	/**
	 * Removes the page that a(ViewGroup, int) added. The cast needs the same RelativeLayout root.
	 */
	@Override
	public void a(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}
}

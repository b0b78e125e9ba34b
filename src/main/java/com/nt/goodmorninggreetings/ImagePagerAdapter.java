/*
 * Pages through full-size images, one per AppConfig.imageCount. Each page is a RelativeLayout
 * inflated from viewpager_item. Its image is imageBaseUrl plus the 1-based position plus ".jpg",
 * shown in a square as wide as the screen. A progress bar is visible from load start until
 * completion or failure, and a failure shows a toast for its FailType. In "r" mode, an image that
 * was already cached when loading started is evicted from both caches after it is shown and then
 * requested again.
 */
package com.nt.goodmorninggreetings;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

public class ImagePagerAdapter extends PagerAdapter {

	LayoutInflater inflater;
	Context context;
	
	private DisplayImageOptions displayOptions;
	private DisplayMetrics metrics;
	/**
	 * Used both as the height and as the min and max height of each page image. With the width
	 * matching the parent, a 1080 px screen gives a 1080x1080 image.
	 */
	private int screenWidth;
	
	
	public ImagePagerAdapter(Context context) {
		this.context = context;
		
		metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;

		// Only disk caching is enabled here, not memory caching. resetViewBeforeLoading clears the
		// previous bitmap from the view, EXACTLY decodes to the target size, and ARGB_8888 uses 4
		// bytes per pixel. Each loaded image fades in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error)
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
	}

	@Override
	public int getCount() {		
		return AppConfig.imageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The cast requires the root returned by instantiateItem, from viewpager_item, to be a
		// RelativeLayout. Otherwise it throws ClassCastException.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// The inflater is fetched again on every page instead of once in the constructor.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.viewpager_item, container,	false);
		ImageView  imageView = itemView.findViewById(R.id.flag);
		final ProgressBar loadingBar = itemView.findViewById(R.id.loading);
		
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		
		// FILL_PARENT has the same value as MATCH_PARENT.
		params.width=ViewPager.LayoutParams.FILL_PARENT;
		params.height=screenWidth;
		
		imageView.setLayoutParams(params);
		imageView.setMinimumHeight(screenWidth);
		imageView.setMaxHeight(screenWidth);
		
		// Pages are numbered from 1 on the server, so position 0 requests imageBaseUrl + "1.jpg".
		int i = position + 1;
		String url;
		
		// Both branches use the same URL. Only the "r" branch acts on cacheFound when loading
		// completes.
		if (AppConfig.displayMode.equalsIgnoreCase("r")) {
			
			url = AppConfig.imageBaseUrl + i +".jpg";
			
			ImageLoader.getInstance().displayImage(url, 
					imageView, 
					displayOptions, 
					new SimpleImageLoadingListener() {

				// Set when loading starts and read on completion. It is true when the memory cache
				// holds the image, or when the disk cache yields an existing file.
				boolean cacheFound;

				@Override
				public void onLoadingStarted(String imageUri, View targetView) {

					// The bar is shown on start, and only onLoadingComplete or onLoadingFailed
					// hides it again.
					loadingBar.setVisibility(View.VISIBLE);
					cacheFound = !MemoryCacheUtils.findCachedBitmapsForImageUri(imageUri, ImageLoader.getInstance().getMemoryCache()).isEmpty();

					if (!cacheFound) {
						File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
						if (file != null) {
							cacheFound = file.exists();
						}
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
					loadingBar.setVisibility(View.GONE);
					// When cacheFound was set, it removes the URI from the memory and disk caches and
					// then requests the image again. That second request has no listener, so it cannot re-enter
					// this callback.
					if (cacheFound) {
						MemoryCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getMemoryCache());
						DiskCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getDiskCache());
						// No DisplayImageOptions are passed, so this request uses the loader's
						// defaults instead of displayOptions. It gets none of the fade-in or the
						// empty and error drawables set here.
						ImageLoader.getInstance().displayImage(imageUri, (ImageView) targetView);
					}
				}

				@Override
				public void onLoadingFailed(String imageUri, View targetView,
										FailReason failReason) {
					String message = null;
					// Each case maps one FailType to the text of the toast below.
					switch (failReason.getType()) {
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
					// The toast uses the adapter's own context. The outer-class reference is
					// needed because the listener is anonymous.
					Toast.makeText(ImagePagerAdapter.this.context, message, Toast.LENGTH_SHORT).show();
					loadingBar.setVisibility(View.GONE);
				}


			});
			
		} else {

			url = AppConfig.imageBaseUrl + i +".jpg";
			
			ImageLoader.getInstance().displayImage(url, 
					imageView, 
					displayOptions, 
					new SimpleImageLoadingListener() {
	
				boolean cacheFound;
	
				@Override
				public void onLoadingStarted(String imageUri, View targetView) {
	
					loadingBar.setVisibility(View.VISIBLE);
					cacheFound = !MemoryCacheUtils.findCachedBitmapsForImageUri(imageUri, ImageLoader.getInstance().getMemoryCache()).isEmpty();
	
					if (!cacheFound) {
						File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
						if (file != null) {
							cacheFound = file.exists();
						}
					}
				}
	
				@Override
				public void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
					// This branch keeps cached copies, so it only hides the progress bar.
					loadingBar.setVisibility(View.GONE);
				}
	
				@Override
				public void onLoadingFailed(String imageUri, View targetView,
										FailReason failReason) {
					String message = null;
					switch (failReason.getType()) {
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
		
		// This returned root is what isViewFromObject matches against and what destroyItem
		// removes.
		return itemView;
	}
	
	/**
	 * Removes the page that instantiateItem added. The cast needs the same RelativeLayout root.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}
}

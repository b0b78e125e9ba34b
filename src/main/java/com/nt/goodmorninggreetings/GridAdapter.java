/*
 * Fills a grid with square thumbnails, one per AppConfig.imageCount. Each cell is inflated once
 * and then reused through a ViewHolder kept in the view's tag. Its URL is logoImageBaseUrl plus
 * the 1-based position plus ".jpg". Images load through the shared ImageLoader singleton, which
 * caches in memory and on disk. When displayMode is not "r", the same URL is requested a second
 * time with a listener that checks the caches when loading starts.
 */
package com.nt.goodmorninggreetings;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

public class GridAdapter extends BaseAdapter {

	private Context context;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;
	private DisplayMetrics metrics;
	private int columnWidth;
	private LruCache<String, Bitmap> memoryCache;

	static class ViewHolder {		
		ImageView thumbnail;
	}

	public GridAdapter(Context c) {
		
		context = c;

		imageLoader = ImageLoader.getInstance();
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888. The three drawables
		// cover the cases of loading, an empty URI and a failed load.
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading_indicator)
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		metrics = context.getResources().getDisplayMetrics();
		// Half the screen width after 10 px are taken off, with integer division. A 1080 px screen
		// gives (1080-10)/2 = 535.
		columnWidth = (metrics.widthPixels - 10)/2;

		// Use 1/8th of the maximum heap, in kilobytes, for this memory cache.
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 8;

		// The empty anonymous subclass adds nothing to LruCache. The size comes from cacheSize
		// computed above.
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
		};
	}

	@Override
	public int getCount() {
		// The count is fixed by AppConfig.imageCount and does not depend on any loaded data.
		return AppConfig.imageCount;
	}

	@Override
	public Object getItem(int pos) {
		// getView builds each URL from the position, so no item object or ID is needed here.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup vg) {

		final ViewHolder viewHolder;

		// A null view means nothing is being recycled, so the cell is inflated and its holder is
		// attached. Recycled views skip findViewById by reading the holder back from the tag.
		if (view == null) {
			
			view = inflater.inflate(R.layout.gridview_item, vg, false);
			viewHolder = new ViewHolder();
			// The cast requires the view with id picture in gridview_item to be a SquareImageView.
			// Any other class throws ClassCastException.
			viewHolder.thumbnail =(SquareImageView) view.findViewById(R.id.picture);
			viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewHolder.thumbnail.setPadding(2, 2, 2, 2);
			view.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Remote images are numbered from 1, so pos 0 maps to "1.jpg" and pos 49 to "50.jpg".
		int i = pos + 1;
		String url;
		
		// The two branches build the same logo URL. They differ only in the extra listener request
		// in the else branch.
		if (AppConfig.displayMode.equalsIgnoreCase("r")) {
			
			url = AppConfig.logoImageBaseUrl + i +".jpg";
			
			imageLoader.displayImage(url, 
					viewHolder.thumbnail, 
					displayOptions);
		} else {
			
			url = AppConfig.logoImageBaseUrl + i +".jpg";
			
			imageLoader.displayImage(url, 
					viewHolder.thumbnail, 
					displayOptions);
					
			// The start callback sets cacheFound when the memory cache holds the image, or else
			// when the disk cache yields an existing file.
			ImageLoader.getInstance().displayImage(url, viewHolder.thumbnail, displayOptions, new SimpleImageLoadingListener() {
				
				boolean cacheFound;
				
				@Override
				public void onLoadingStarted(String imageUri, View targetView) {
					cacheFound = !MemoryCacheUtils.findCachedBitmapsForImageUri(imageUri, ImageLoader.getInstance().getMemoryCache()).isEmpty();

					if (!cacheFound) {
						File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
						if (file != null) {
							cacheFound = file.exists();
							// The log runs whenever the disk cache returns a File, before checking
							// whether exists() was true.
							Log.d("ImageCache","cache found");
						}
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View targetView,
						FailReason failReason) {
					// Every failure type reaches default, so nothing happens here. The
					// showImageOnFail drawable is what the cell shows.
					switch (failReason.getType()) {
					default:
						break;
					}
				}
			});			
		}
		return view;
	}
}

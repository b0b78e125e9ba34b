// Stand-in for Universal Image Loader's DiskCacheUtils under its short name.
package com.a.a.c;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public final class a {

	public static File a(String imageUri, DiskCache diskCache) {
		return DiskCacheUtils.findInCache(imageUri, diskCache);
	}

	public static void b(String imageUri, DiskCache diskCache) {
		DiskCacheUtils.removeFromCache(imageUri, diskCache);
	}
}

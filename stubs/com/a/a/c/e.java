// Stand-in for Universal Image Loader's MemoryCacheUtils under its short name.
package com.a.a.c;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public final class e {

	public static List<Bitmap> a(String imageUri, MemoryCache memoryCache) {
		return MemoryCacheUtils.findCachedBitmapsForImageUri(imageUri, memoryCache);
	}

	public static void b(String imageUri, MemoryCache memoryCache) {
		MemoryCacheUtils.removeFromCache(imageUri, memoryCache);
	}
}

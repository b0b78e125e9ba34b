// Stand-in for Universal Image Loader's ImageLoader under its short name; the real loader does the work.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 extends ImageLoader {

	private static final d_2 instance = new d_2();

	public static d_2 a() {
		return instance;
	}

	public void a(e_2 configuration) {
		init(configuration.configuration);
	}

	public void a(String uri, ImageView imageView) {
		displayImage(uri, imageView);
	}

	public void a(String uri, ImageView imageView, c_2 options) {
		displayImage(uri, imageView, options.options);
	}

	public void a(String uri, ImageView imageView, c_2 options, com.a.a.b.f.c listener) {
		displayImage(uri, imageView, options.options, listener);
	}

	public MemoryCache b() {
		return getMemoryCache();
	}

	public DiskCache c() {
		return getDiskCache();
	}
}

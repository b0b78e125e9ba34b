// Stand-in for Universal Image Loader's ImageLoaderConfiguration and its Builder under their short names.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {

	final ImageLoaderConfiguration configuration;

	e_2(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public static class a extends ImageLoaderConfiguration.Builder {

		public a(Context context) {
			super(context);
		}

		public a a(int priority) {
			threadPriority(priority);
			return this;
		}

		public a a() {
			denyCacheImageMultipleSizesInMemory();
			return this;
		}

		public a a(com.a.a.a.a.b.c fileNameGenerator) {
			diskCacheFileNameGenerator(fileNameGenerator);
			return this;
		}

		public a b(int bytes) {
			diskCacheSize(bytes);
			return this;
		}

		public a a(com.nostra13.universalimageloader.core.assist.QueueProcessingType order) {
			tasksProcessingOrder(order);
			return this;
		}

		public a b() {
			writeDebugLogs();
			return this;
		}

		public e_2 c() {
			return new e_2(build());
		}
	}
}

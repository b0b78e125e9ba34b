// Stand-in for Universal Image Loader's DisplayImageOptions and its Builder under their short names.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {

	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	public static class a extends DisplayImageOptions.Builder {

		public a a(int drawable) {
			showImageOnLoading(drawable);
			return this;
		}

		public a b(int drawable) {
			showImageForEmptyUri(drawable);
			return this;
		}

		public a c(int drawable) {
			showImageOnFail(drawable);
			return this;
		}

		public a a(boolean reset) {
			resetViewBeforeLoading(reset);
			return this;
		}

		public a b(boolean cache) {
			cacheInMemory(cache);
			return this;
		}

		public a c(boolean cache) {
			cacheOnDisk(cache);
			return this;
		}

		public a d(boolean exif) {
			considerExifParams(exif);
			return this;
		}

		public a a(ImageScaleType scaleType) {
			imageScaleType(scaleType);
			return this;
		}

		public a a(Bitmap.Config config) {
			bitmapConfig(config);
			return this;
		}

		public a a(BitmapDisplayer displayer) {
			displayer(displayer);
			return this;
		}

		public c_2 a() {
			return new c_2(build());
		}
	}
}

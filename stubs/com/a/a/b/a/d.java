// Stand-in for Universal Image Loader's ImageScaleType under its short name.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class d {

	public static final ImageScaleType EXACTLY = ImageScaleType.EXACTLY;
}

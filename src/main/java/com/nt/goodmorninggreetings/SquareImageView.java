/*
 * An ImageView whose measured height is forced to equal its measured width, so it always takes a
 * square; its three constructors only forward to ImageView.
 */
package com.nt.goodmorninggreetings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// super.onMeasure must run first so getMeasuredWidth is valid. A width of 535 then yields
		// 535x535.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); // Snap to width
		
	}
}

// Stand-in for the ad service's banner view: an ad service is not rebuilt, so it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad, so it takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void loadAd(AdRequest request) {
	}

	public void resume() {
	}

	public void pause() {
	}
}

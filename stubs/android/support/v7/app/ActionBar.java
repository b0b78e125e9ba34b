// Stand-in for the support library's ActionBar; it hands on to the framework's ActionBar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class ActionBar {

	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void setBackgroundDrawable(Drawable background) {
		actionBar.setBackgroundDrawable(background);
	}
}

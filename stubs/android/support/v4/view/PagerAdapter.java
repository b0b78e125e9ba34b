// Stand-in for the support library's PagerAdapter with its members under their short names.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

	/** The number of pages. */
	public abstract int a();

	/** Whether the page view is the given page object. */
	public abstract boolean a(View view, Object object);

	/** Makes page n in the container and returns its page object. */
	public abstract Object a(ViewGroup container, int position);

	/** Removes the given page object from the container. */
	public abstract void a(ViewGroup container, int position, Object object);
}

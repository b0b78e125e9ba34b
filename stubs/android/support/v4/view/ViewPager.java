// Stand-in for the support library's ViewPager: shows the current page of its adapter, asks the adapter
// to remove the page it no longer shows, and a horizontal swipe moves one page back or on.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

	public interface OnPageChangeListener {

		void onPageSelected(int position);

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		/** The scroll state changed: 1 dragging, 0 idle. */
		void onPageScrollStateChanged(int state);
	}

	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private int currentItem;
	private Object page;
	private int pagePosition;
	private float downX;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = item != currentItem;
		currentItem = item;
		populate();
		if (changed && listener != null) {
			listener.onPageSelected(item);
		}
	}

	private void populate() {
		// Only the current page is built, unlike the support pager, which by default also keeps
		// one page on each side.
		if (adapter == null || adapter.getCount() == 0 || (page != null && pagePosition == currentItem)) {
			return;
		}
		if (page != null) {
			adapter.destroyItem(this, pagePosition, page);
		}
		page = adapter.instantiateItem(this, currentItem);
		pagePosition = currentItem;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		populate();
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float distance = event.getX() - downX;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			if (listener != null) {
				listener.onPageScrollStateChanged(1);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (listener != null && getWidth() > 0) {
				listener.onPageScrolled(currentItem, Math.abs(distance) / getWidth(), (int) Math.abs(distance));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The page turns at once and no settling state (2) is reported, where the support
			// pager animates and weighs fling speed.
			if (Math.abs(distance) > getWidth() / 4) {
				setCurrentItem(currentItem + (distance < 0 ? 1 : -1));
			}
			if (listener != null) {
				listener.onPageScrollStateChanged(0);
			}
			break;
		}
		return true;
	}
}

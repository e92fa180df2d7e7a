package com.braberex.plugin.tabs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal scroller whose pages are each one screen wide. On release it snaps to a page boundary
 * and reports that page's index.
 */
public class SwipePager extends HorizontalScrollView {
	private int downScrollX = 0;
	private int targetScrollX = 0;
	private int pageWidth;
	private int halfPageWidth;
	private long downTime = 0L;

	private LinearLayout container;
	private PageChangeListener pageChangeListener = null;

	public SwipePager(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		setFadingEdgeLength(0);

		ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		this.container = new LinearLayout(context);
		addView(this.container, params);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The width is read once here, so pages do not follow later screen-size changes.
		this.pageWidth = metrics.widthPixels;
		this.halfPageWidth = (metrics.widthPixels / 2);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void scrollToPage(int scrollX, int t) {
		smoothScrollTo(scrollX, t);
		// The index comes from the target scrollX, kept within the pages as the scroll is, so
		// listeners hear about the page before the smooth scroll finishes.
		if (this.pageChangeListener != null)
			this.pageChangeListener.onPageChanged(Math.max(0, Math.min(scrollX / this.pageWidth, this.container.getChildCount() - 1)));
	}

	@Override
	public void addView(View child) {
		// Pages go into the inner container, because a HorizontalScrollView holds only one direct
		// child. Each page is forced to one screen width.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				this.pageWidth, ViewGroup.LayoutParams.FILL_PARENT);
		this.container.addView(child, params);
	}

	public int getCurrentItem() {
		return getScrollX() / this.pageWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// Returning true keeps the rest of the gesture coming here.
		case MotionEvent.ACTION_DOWN:
			// Remember the page nearest to where the touch started
			this.downScrollX = getScrollX();
			this.downTime = System.currentTimeMillis();
			// With pageWidth 1080 and downScrollX 1700: page is 1, offsetFromPage 620,
			// offsetToNext 460, so the target is page 2 at 2160.
			int page = this.downScrollX / this.pageWidth;
			int offsetFromPage = this.downScrollX - page * this.pageWidth;
			int offsetToNext = (page + 1) * this.pageWidth - this.downScrollX;
			int nearestPage = offsetFromPage > offsetToNext ? page + 1 : page;
			this.targetScrollX = (nearestPage * this.pageWidth);
			return true;
		// The scroll view itself follows the finger.
		case MotionEvent.ACTION_MOVE:
			return super.onTouchEvent(ev);
		case MotionEvent.ACTION_UP:
			// Snap by fling speed first, then by dragged distance
			float distance = getScrollX() - this.downScrollX;
			// Velocity is in px per ms, and more than 1 px/ms counts as a fling. d truncates
			// toward zero: at width 1080, a drag of 540 px or more gives d = 1 or more, and moves
			// one page.
			float velocity = distance / (System.currentTimeMillis() - this.downTime);
			int d = (int) distance / this.halfPageWidth;
			if (velocity > 1.0F)
				scrollToPage(this.targetScrollX + this.pageWidth, 0);
			else if (velocity < -1.0F)
				scrollToPage(this.targetScrollX - this.pageWidth, 0);
			else if (d >= 1)
				scrollToPage(this.targetScrollX + this.pageWidth, 0);
			else if (d <= -1)
				scrollToPage(this.targetScrollX - this.pageWidth, 0);
			else
				scrollToPage(this.targetScrollX, 0);
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A touch that starts on a page's row goes down to the row, so its start is taken here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}

	public void setCurrentItem(int index) {
		// Also notifies pageChangeListener, so the tab bar follows.
		scrollToPage(this.pageWidth * index, 0);
	}

	public void setPageChangeListener(PageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}
}

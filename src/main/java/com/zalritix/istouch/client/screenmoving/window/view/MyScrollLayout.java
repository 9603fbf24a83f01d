/*
 * Measures every child to exactly the layout's size and lays the children out in a row, with
 * mCurScreen holding the index of the page shown. onTouchEvent scrolls by each event's x-delta
 * from mLastMotionX. On release, snapToScreen picks the nearest page and starts a 300 ms Scroller
 * animation that computeScroll advances while drawing. It calls the OnViewChangeListener only when
 * the page index changes.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages laid side by side, each as large as the layout. A horizontal drag moves them with the
 * finger; on release the layout settles on the page that shows most and reports it.
 */
public class MyScrollLayout extends ViewGroup {

	private final Scroller mScroller;
	private int mCurScreen = 0;
	private float mLastMotionX;
	private OnViewChangeListener mOnViewChangeListener;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// Re-applies the current page after every layout, so a size change keeps the same page in
		// view: page 2 at width 480 scrolls to x = 960.
		scrollTo(mCurScreen * getWidth(), 0);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left (x falling) gives a positive delta, which scrolls toward the
			// next page.
			scrollBy((int) (mLastMotionX - x), 0);
			break;
		case MotionEvent.ACTION_UP:
			scrollBy((int) (mLastMotionX - x), 0);
			// Rounds to the nearest page: at width 480 and scrollX 250, (250 + 240) / 480 = 1,
			// while scrollX 230 gives 0. Math.max avoids a division by zero before the first
			// layout.
			snapToScreen((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1));
			break;
		}
		// Stored for every action, so the first MOVE after a DOWN measures from the touch-down
		// point.
		mLastMotionX = x;
		// Consumes every event so the layout keeps getting the stroke's MOVE and UP.
		return true;
	}

	private void snapToScreen(int whichScreen) {
		// Clamps to 0..childCount-1, so a drag past either end settles on the first or last page.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mScroller.startScroll(getScrollX(), 0, whichScreen * getWidth() - getScrollX(), 0, 300);
		invalidate();
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			if (mOnViewChangeListener != null) {
				mOnViewChangeListener.OnViewChange(mCurScreen);
			}
		}
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}
}

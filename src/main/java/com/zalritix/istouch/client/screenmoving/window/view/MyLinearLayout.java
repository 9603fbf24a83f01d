package com.zalritix.istouch.client.screenmoving.window.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose own touch listener sees every stroke, also one that starts on a child
 * (a digit button of the drawer), before the children get it.
 */
public class MyLinearLayout extends LinearLayout {

	private OnTouchListener mTouchListener = null;

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		mTouchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = mTouchListener != null && mTouchListener.onTouch(this, event);
		return super.dispatchTouchEvent(event) || handled;
	}
}

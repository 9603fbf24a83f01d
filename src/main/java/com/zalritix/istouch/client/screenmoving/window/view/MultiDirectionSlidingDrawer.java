package com.zalritix.istouch.client.screenmoving.window.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * The remote's number drawer: a handle and a content view (android:handle, android:content) that
 * slide in the layout's orientation. The windows drive it themselves, so it is locked against the
 * handle's own drags and taps.
 */
public class MultiDirectionSlidingDrawer extends SlidingDrawer {

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDrawerOpenListener(final OnDrawerOpenListener listener) {
		super.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				listener.onDrawerOpened();
			}
		});
	}

	public void setOnDrawerCloseListener(final OnDrawerCloseListener listener) {
		super.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				listener.onDrawerClosed();
			}
		});
	}
}

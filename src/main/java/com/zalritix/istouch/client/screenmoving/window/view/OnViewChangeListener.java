package com.zalritix.istouch.client.screenmoving.window.view;

public interface OnViewChangeListener {
	/**
	 * view: the index of the page now shown.
	 */
	void OnViewChange(int view);
}

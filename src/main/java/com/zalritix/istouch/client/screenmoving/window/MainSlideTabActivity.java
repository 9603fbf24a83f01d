/*
 * Inflates the home layout and binds three buttons, each one starting its own window through a
 * shared helper. The page keeps no state.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalritix.istouch.client.screenmoving.market.R;

/**
 * The home page: opens the remote, the simple remote and the local album.
 */
public class MainSlideTabActivity extends ISTouchWindowAdapter {

	@Override
	protected void _init(Bundle savedInstanceState) {
		super._init(savedInstanceState);
		setContentView(R.layout.main_slide_tab);
		_openOnClick(R.id.btnRemote, KeyWindow.class);
		_openOnClick(R.id.btnSimpleRemote, Key2Window.class);
		_openOnClick(R.id.btnLocalAblum, LocalAblumActivity.class);
	}

	/**
	 * window is final so the listener can capture it. Each click sends a fresh Intent for that
	 * window.
	 */
	private void _openOnClick(int buttonId, final Class<?> window) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainSlideTabActivity.this, window));
			}
		});
	}
}

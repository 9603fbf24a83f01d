package com.zalritix.istouch.client.screenmoving.window;

import android.content.Intent;
import android.os.Bundle;

/**
 * The authentication step after the guide. Nothing in the app says what it checks, so it hands
 * straight on to the main page.
 */
public class AuthesActivity extends ISTouchWindowAdapter {

	@Override
	protected void _init(Bundle savedInstanceState) {
		super._init(savedInstanceState);
		Intent intent = new Intent();
		intent.setClass(this, MainSlideTabActivity.class);
		intent.putExtra("index", 0);
		startActivity(intent);
		finish();
	}
}

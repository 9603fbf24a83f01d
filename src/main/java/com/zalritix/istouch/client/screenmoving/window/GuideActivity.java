/*
 * Shows a four-page guide of help images loaded from assets into a scrolling layout, then leaves
 * it by either opening the authentication screen or closing the window. _init reads the
 * source-activity id from the launching intent, then calls _initView to wire up the images, scroll
 * layout and start button. The start button and the back key both end in _startActivity, which
 * branches on that id.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.market.R;
import com.zalritix.istouch.client.screenmoving.window.view.MyScrollLayout;
import com.zalritix.istouch.client.screenmoving.window.view.OnViewChangeListener;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.framework.network.utility.NetUtility;

public class GuideActivity extends ISTouchWindowAdapter implements
		OnViewChangeListener {
	protected static final String TAG = "GuideActivity";
	private MyScrollLayout mScrollLayout;
	private ImageView image1, image2, image3, image4;
	private ImageLoader imageLoader = null;
	protected BasePreferences mPref = null;

	/**
	 * Stays 0 when the intent has no extras or no SRC_ACTIVITY_ID entry, so a plain launch takes
	 * the authentication path in _startActivity.
	 */
	protected int mSrcActivityID = 0;

	protected final String KEY_IS_FIRST_EXECUTE = "IS_FIRST_EXECUTE";
	protected final String AUTHES_IS_FIRST = "AUTHES_IS_FIRST";

	@Override
	protected void _init(Bundle savedInstanceState) {
		Log.d(TAG, "_init() start");
		super._init(savedInstanceState);
		setContentView(R.layout.welcome);

		isScrollShowMenu = false;
		mPref = new BasePreferences(this);
		imageLoader = ((MainApplication) getApplication())
				.ImageLoaderGetInstance();
		Intent appIntent = getIntent();
		if (null != appIntent) {
			Bundle bundle = appIntent.getExtras();
			if (null != bundle) {
				mSrcActivityID = bundle.getInt("SRC_ACTIVITY_ID");
			}
		}
		// Must run after imageLoader is fetched, since _initView uses it to display the four
		// images.
		_initView();
		Log.d(TAG, "_init() end");
	}

	private void _initView() {
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);
		image4 = (ImageView) findViewById(R.id.image4);
		imageLoader.displayImage("assets://help1.png", image1);
		imageLoader.displayImage("assets://help2.png", image2);
		imageLoader.displayImage("assets://help3.png", image3);
		imageLoader.displayImage("assets://help4.png", image4);

		mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);

		findViewById(R.id.start_app).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						_startActivity();
					}
				});

		mScrollLayout.SetOnViewChangeListener(this);
	}

	/**
	 * Page changes need no response here.
	 */
	@Override
	public void OnViewChange(final int view) {
	}

	@Override
	protected boolean _onKeyDown(final int keyCode, final KeyEvent event) {
		Log.d(TAG, "_onKeyDown() start");
		boolean result = false;
		switch (keyCode) {
		// Back is consumed and acts like the start button; every other key returns false and is
		// left unhandled here.
		case KeyEvent.KEYCODE_BACK:
			result = true;
			_startActivity();
			break;
		}
		Log.d(TAG, "_onKeyDown() end");
		return result;
	}

	protected void _startActivity() {
		Log.d(TAG, "_startActivity() start");
		Intent intent = null;
		// 0: go on to authentication; 1: just close the guide
		switch (mSrcActivityID) {
		// Both connectivity branches open AuthesActivity and set AUTHES_IS_FIRST; being offline
		// only adds a toast.
		case 0:
			if (NetUtility.getConnectivityState(getApplicationContext())) {
				intent = new Intent();
				intent.setClass(GuideActivity.this, AuthesActivity.class);
				mPref.setBooleanData(AUTHES_IS_FIRST, true);
			} else {
				intent = new Intent();
				intent.setClass(GuideActivity.this, AuthesActivity.class);
				mPref.setBooleanData(AUTHES_IS_FIRST, true);
				Toast.makeText(getApplicationContext(),
						getString(R.string.sm_no_network),
						Toast.LENGTH_SHORT).show();
			}
			// Set on both branches, whether or not the network is reachable.
			mPref.setBooleanData(KEY_IS_FIRST_EXECUTE, true);
			break;
		case 1:
			_closeWindow(false);
			break;
		default:
			break;
		}
		// Only case 0 builds an intent, so finish runs only on the authentication path. Any other
		// id leaves this activity open.
		if (null != intent) {
			startActivity(intent);
			finish();
		}
		Log.d(TAG, "_startActivity() end");
	}
}

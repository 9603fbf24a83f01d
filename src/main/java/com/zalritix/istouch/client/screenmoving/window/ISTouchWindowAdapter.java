package com.zalritix.istouch.client.screenmoving.window;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

/**
 * Base Activity of every window: maps the Activity moments onto the windows' _init, _resume,
 * _stop, _finish, _onKeyDown and _onMessage, and hands each window its own Handler.
 */
public class ISTouchWindowAdapter extends Activity {

	protected boolean isScrollShowMenu = true;

	private final Handler mWindowHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			_onMessage(msg);
		}
	};

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_init(savedInstanceState);
	}

	@Override
	protected final void onResume() {
		super.onResume();
		_resume();
	}

	@Override
	protected final void onStop() {
		super.onStop();
		_stop();
	}

	@Override
	protected final void onDestroy() {
		_finish();
		super.onDestroy();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return _onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	protected void _init(Bundle savedInstanceState) {
	}

	protected void _resume() {
	}

	protected void _stop() {
	}

	protected void _finish() {
	}

	/**
	 * Returns true when the window consumed the key.
	 */
	protected boolean _onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	protected void _onMessage(Message msg) {
	}

	/**
	 * The Handler whose messages reach this window's _onMessage on the main thread.
	 */
	public Handler getHandler() {
		return mWindowHandler;
	}

	protected void _closeWindow(boolean withAnimation) {
		finish();
		if (!withAnimation) {
			overridePendingTransition(0, 0);
		}
	}
}

package com.zalritix.istouch.jni.screenmoving;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.window.ISTouchWindowAdapter;

/**
 * Stand-in for the native CDN server library. It runs no server: it logs the start and reports
 * the server's state to the window that started it, as message arg1 2 with TYPE 5 and STATE.
 */
public final class Resource {

	private static final Resource sInstance = new Resource();

	public static Resource getInstance() {
		return sInstance;
	}

	public void startCdnServer(Context context) {
		Log.d("Resource", "startCdnServer from " + context.getFilesDir());
		Message msg = Message.obtain();
		msg.arg1 = 2;
		Bundle bundle = new Bundle();
		bundle.putInt("TYPE", 5);
		bundle.putString("STATE", "started");
		msg.setData(bundle);
		((ISTouchWindowAdapter) context).getHandler().sendMessage(msg);
	}
}

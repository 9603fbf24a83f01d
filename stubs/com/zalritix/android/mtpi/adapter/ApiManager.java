package com.zalritix.android.mtpi.adapter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TV link library (the link between the phone and the TV box). There is no TV
 * here: it logs what it is sent and keeps the keys, in order, so that a run can read them.
 */
public class ApiManager {

	private static final String TAG = "ApiManager";

	private final List<Integer> mSentKeys = new ArrayList<Integer>();
	private String mServerAddr = null;
	private String mTag = "";

	public void sendkey(int keycode) {
		Log.d(TAG, "sendkey " + keycode);
		mSentKeys.add(keycode);
	}

	public void connect(String clientName, String serverName, String serverAddr, int protocol,
			Object ext, String tag) {
		Log.d(TAG, "connect " + clientName + " -> " + serverName + " at " + serverAddr);
		mServerAddr = serverAddr;
		mTag = tag;
	}

	/**
	 * The keys sent so far, oldest first.
	 */
	public List<Integer> getSentKeys() {
		return mSentKeys;
	}

	public String getServerAddr() {
		return mServerAddr;
	}

	public String getTag() {
		return mTag;
	}
}

/*
 * Asks the system ConnectivityManager for the active network; no network at all (null) counts as
 * not connected.
 */
package com.zalritix.istouch.framework.network.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtility {

	/**
	 * Returns whether the phone has a connected active network.
	 */
	public static boolean getConnectivityState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

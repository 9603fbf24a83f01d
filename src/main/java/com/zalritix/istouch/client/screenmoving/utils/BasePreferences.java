/*
 * Wraps one private SharedPreferences file with a fixed name, so instances built from any Context
 * read and write the same keys.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store, shared by every window.
 */
public class BasePreferences {

	private static final String PREFERENCES_NAME = "istouch_preferences";

	private final SharedPreferences mPreferences;

	public BasePreferences(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBooleanData(String key) {
		// A key that was never set reads as false.
		return mPreferences.getBoolean(key, false);
	}

	public void setBooleanData(String key, boolean value) {
		// commit() writes synchronously, so the value can be read at once, even by a new instance
		// in the next window.
		mPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * Returns null for a key never set.
	 */
	public String getStringData(String key) {
		return mPreferences.getString(key, null);
	}

	public void setStringData(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}
}

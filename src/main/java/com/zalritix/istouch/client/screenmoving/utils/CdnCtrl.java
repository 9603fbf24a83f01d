package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files that the CDN server needs, taken from the app's assets into its files dir.
 */
public class CdnCtrl {

	private static final String TAG = CdnCtrl.class.getSimpleName();

	/**
	 * Copies asset assetName to destination (relative to the files dir). An existing file is kept
	 * unless overwrite is set. Returns whether the file is now in place.
	 */
	public static boolean copyAssetsFile(Context context, String assetName, String destination,
			boolean overwrite) {
		File outFile = new File(context.getFilesDir(), destination);
		if (outFile.exists() && !overwrite) {
			return true;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetName);
			out = new FileOutputStream(outFile);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			Log.e(TAG, "copyAssetsFile " + assetName + " failed", e);
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "close failed", e);
			}
		}
	}
}

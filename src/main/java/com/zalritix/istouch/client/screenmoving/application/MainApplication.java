package com.zalritix.istouch.client.screenmoving.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalritix.android.mtpi.adapter.ApiManager;

public class MainApplication extends Application {

	private final ApiManager mApiManager = new ApiManager();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public ImageLoader ImageLoaderGetInstance() {
		return ImageLoader.getInstance();
	}

	/**
	 * The link to the TV box: remote keys and the connection go through it.
	 */
	public ApiManager getApiManager() {
		return mApiManager;
	}

	/**
	 * The TV's address as the link last connected it; null while it never connected.
	 */
	public String getmServerAddr() {
		return mApiManager.getServerAddr();
	}

	/**
	 * The TV's tag as the link last connected it; empty while it never connected.
	 */
	public String getTag() {
		return mApiManager.getTag();
	}
}

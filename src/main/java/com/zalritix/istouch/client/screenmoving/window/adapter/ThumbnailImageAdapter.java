package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.market.R;

import java.util.List;

/**
 * One thumbnail per image path.
 */
public class ThumbnailImageAdapter extends BaseAdapter {

	private final List<String> mImagePaths;
	private final LayoutInflater mInflater;
	private final ImageLoader mImageLoader;

	public ThumbnailImageAdapter(Context context, List<String> imagePaths) {
		mImagePaths = imagePaths;
		mInflater = LayoutInflater.from(context);
		mImageLoader = ((MainApplication) context.getApplicationContext()).ImageLoaderGetInstance();
	}

	@Override
	public int getCount() {
		// Expects a non-null list; an empty list gives an empty grid.
		return mImagePaths.size();
	}

	@Override
	public String getItem(int position) {
		return mImagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both a recycled view and a new one are cast, so the root of thumbnail_item has to be an
		// ImageView.
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = (ImageView) mInflater.inflate(R.layout.thumbnail_item, parent, false);
		}
		mImageLoader.displayImage("file://" + getItem(position), view);
		return view;
	}
}

package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.data.AblumImageBean;
import com.zalritix.istouch.client.screenmoving.market.R;

import java.util.List;

/**
 * One grid cell per image folder: its name, its image count and its four previews.
 */
public class LocalAblumAdapter extends BaseAdapter {

	/**
	 * Entry i of this table pairs with entry i of the bean's preview paths.
	 */
	private static final int[] PREVIEW_IDS = { R.id.imagePreview1, R.id.imagePreview2,
			R.id.imagePreview3, R.id.imagePreview4 };

	private final List<AblumImageBean> mList;
	private final GridView mGridView;
	private final LayoutInflater mInflater;
	private final ImageLoader mImageLoader;

	/**
	 * list may be null, after a scan that found no image.
	 */
	public LocalAblumAdapter(Context context, List<AblumImageBean> list, GridView gridView) {
		mList = list;
		mGridView = gridView;
		mInflater = LayoutInflater.from(context);
		mImageLoader = ((MainApplication) context.getApplicationContext()).ImageLoaderGetInstance();
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of a failure.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public AblumImageBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated against the grid so it gets the grid's layout params, but not attached
			// (false), because the grid attaches the returned view itself.
			view = mInflater.inflate(R.layout.ablum_grid_item, mGridView, false);
		}
		AblumImageBean bean = getItem(position);
		((TextView) view.findViewById(R.id.textFolderName)).setText(bean.getFolderName());
		((TextView) view.findViewById(R.id.textImageCount)).setText(String.valueOf(bean.getImageCounts()));
		for (int i = 0; i < PREVIEW_IDS.length; i++) {
			ImageView preview = (ImageView) view.findViewById(PREVIEW_IDS[i]);
			// getImageFour() must hold at least four entries, so a folder with fewer images pads
			// its list with " ".
			String path = bean.getImageFour().get(i);
			// " " marks an empty slot. Cancelling the pending load matters in a reused cell, where
			// an earlier folder's image could otherwise land after the slot was cleared.
			if (" ".equals(path)) {
				mImageLoader.cancelDisplayTask(preview);
				preview.setImageDrawable(null);
			} else {
				mImageLoader.displayImage("file://" + path, preview);
			}
		}
		return view;
	}
}

/*
 * Lists the device's JPEG and PNG images grouped by the name of their parent folder, one grid cell
 * per folder. _init builds the views and calls getImages, which shows a progress dialog and scans
 * MediaStore on a worker thread into mGroupMap. When the scan finishes it posts SCAN_OK to
 * mHandler, which on the main thread dismisses the dialog, turns the map into AblumImageBean
 * entries via subGroupOfImage and installs LocalAblumAdapter. Tapping a cell stores that folder's
 * name in preferences under ablumName and opens PhotoListWindow.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalritix.istouch.client.screenmoving.data.AblumImageBean;
import com.zalritix.istouch.client.screenmoving.market.R;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.window.adapter.LocalAblumAdapter;
import com.zalritix.istouch.client.screenmoving.window.adapter.ThumbnailImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocalAblumActivity extends ISTouchWindowAdapter{
	private static final String TAG = LocalAblumActivity.class.getSimpleName();
	private static final int SCAN_OK = 1;
	protected Cursor cursor;
	protected ThumbnailImageAdapter mPhotoListAdapter = null;
	/**
	 * Maps a folder name to its image paths in scan order; written only by the scan thread and
	 * read on the main thread after SCAN_OK arrives.
	 */
	private HashMap<String, List<String>> mGroupMap = new HashMap<String, List<String>>();
	
	private LocalAblumAdapter adapter;
	
	private ImageView imageBack;
	private GridView gridView;
	private ProgressDialog mProgressDialog;
	/**
	 * Holds the beans the grid shows, so a click position indexes the same list the adapter was
	 * built from; replaced when the scan result is handled.
	 */
	private List<AblumImageBean> list = new ArrayList<AblumImageBean>();
	
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so its messages are
	 * handled there and may touch the dialog and grid.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCAN_OK:
				// 关闭进度条
				mProgressDialog.dismiss();
				// The assignment keeps list in step with the adapter; when no images were found
				// subGroupOfImage returns null, and that null is stored and passed to the adapter.
				adapter = new LocalAblumAdapter(LocalAblumActivity.this, list = subGroupOfImage(mGroupMap), gridView);
				gridView.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void _init(Bundle pSavedInstanceState) {
		super._init(pSavedInstanceState);
		initView();
		initData();
	}
	
	private void initView(){
		Log.d(TAG, "initView() start");
		
		setContentView(R.layout.ablum_choice_local);
	
		findViewById();
		setListener();//设置监听器
		
		Log.d(TAG, "initView() end");
	}
	
	private void initData(){
		Log.d(TAG, "initData() start");
		getImages();
		Log.d(TAG, "initData() end");
	}
	
	private void findViewById() {
		Log.d(TAG, "findViewById() start");
		imageBack = (ImageView) findViewById(R.id.imageBack);
		
		gridView = (GridView) findViewById(R.id.photoList);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		Log.d(TAG, "findViewById() end");
	}
	
	private void setListener() {
		Log.d(TAG, "setListener() start");
		imageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LocalAblumActivity.this._closeWindow(false);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowid) {
				// The folder name reaches PhotoListWindow through preferences under ablumName, not
				// through the intent extras.
				String ablumName = list.get(position).getFolderName();
				new BasePreferences(LocalAblumActivity.this).setStringData("ablumName", ablumName);
				Intent intent = new Intent();
				intent.setClass(LocalAblumActivity.this, PhotoListWindow.class);
				startActivity(intent);
			}
		});
		
		Log.d(TAG, "setListener() end");
	}
	

	/**
	 * 利用ContentProvider扫描手机中的图片，扫描在子线程中进行
	 */
	private void getImages() {
		Log.d(TAG, "getImages() start");
		// Without mounted external storage nothing is scanned, no progress dialog is shown and the
		// grid keeps no adapter.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "外部存储空间没有图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示进度条
		mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = LocalAblumActivity.this
						.getContentResolver();
				// 只查询jpeg和png的图片
				Cursor mCursor = mContentResolver.query(mImageUri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? or "
								+ MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" },
						MediaStore.Images.Media.DATE_MODIFIED);
				// The query orders by DATE_MODIFIED ascending, so each folder's list fills oldest
				// first and its first path is the oldest image.
				while (mCursor.moveToNext()) {
					// 获取图片的路径
					String path = mCursor.getString(mCursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					// 获取该图片的父路径名
					String parentName = new File(path).getParentFile().getName();
					// 根据父路径名将图片放入到mGroupMap中
					if (!mGroupMap.containsKey(parentName)) {
						List<String> childList = new ArrayList<String>();
						childList.add(path);
						mGroupMap.put(parentName, childList);
					} else {
						mGroupMap.get(parentName).add(path);
					}
				}
				mCursor.close();
				// 通知Handler扫描图片完成
				mHandler.sendEmptyMessage(SCAN_OK);
			}
		}).start();
		Log.d(TAG, "getImages() end");
	}

	
	/**
	 * 组装分组界面GridView的数据源，因为我们扫描手机的时候将图片信息放在HashMap中
	 * 所以需要遍历HashMap将数据组装成List
	 */
	private List<AblumImageBean> subGroupOfImage(HashMap<String, List<String>> mGroupMap) {
		Log.d(TAG, "subGroupOfImage() start");
		// An empty map yields null rather than an empty list.
		if (mGroupMap.size() == 0) {
			Log.d("lixx", "mGroupMap is null");
			return null;
		}
		// Grid order follows HashMap iteration order, which is sorted neither by name nor by date.
		List<AblumImageBean> list = new ArrayList<AblumImageBean>();
		Iterator<Map.Entry<String, List<String>>> it = mGroupMap.entrySet()
				.iterator();
		while (it.hasNext()) {
			AblumImageBean mImageBean = new AblumImageBean();
			Map.Entry<String, List<String>> entry = it.next();
			String key = entry.getKey();
			List<String> value = entry.getValue();
			List<String> fourImage = new ArrayList<String>();

			// Each bean gets exactly four preview entries: 2 images give [p0, p1, " ", " "],
			// padded with single spaces, and 7 images give p0 to p3.
			if (value.size() <= 4) {
				for (String imageString : value) {
					fourImage.add(imageString);
				}
				for (int i = 0; i < 4 - value.size(); i++) {
					fourImage.add(" ");
				}
			} else {
				fourImage.add(value.get(0));
				fourImage.add(value.get(1));
				fourImage.add(value.get(2));
				fourImage.add(value.get(3));
			}
			mImageBean.setFolderName(key);
			// The count is the folder's full size, not the number of previews; the cover is the
			// first path in scan order.
			mImageBean.setImageCounts(value.size());
			mImageBean.setTopImagePath(value.get(0));
			mImageBean.setImageFour(fourImage);
			list.add(mImageBean);
		}
		Log.d("lixx", "list的长度：" + list.size());
		Log.d(TAG, "subGroupOfImage() end");
		return list;
	}
	
	
}

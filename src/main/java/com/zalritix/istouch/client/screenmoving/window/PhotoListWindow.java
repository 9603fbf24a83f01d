/*
 * Reads the chosen album name from the shared preferences and asks MediaStore for every jpeg and
 * png image, ordered by modification time. It keeps the images whose parent folder has that name
 * and shows them in a grid through ThumbnailImageAdapter. The back image closes the window without
 * an animation.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.zalritix.istouch.client.screenmoving.market.R;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.window.adapter.ThumbnailImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the jpeg and png images of the album folder stored under "ablumName", oldest first.
 */
public class PhotoListWindow extends ISTouchWindowAdapter {

	@Override
	protected void _init(Bundle savedInstanceState) {
		super._init(savedInstanceState);
		setContentView(R.layout.ablum_choice_local);
		findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_closeWindow(false);
			}
		});
		// Only the folder's own name is compared, not its path, so same-named folders in different
		// places merge: the images of .../a/Camera and .../b/Camera both show.
		String ablumName = new BasePreferences(this).getStringData("ablumName");
		List<String> paths = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA },
				MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
		// Column 0 is DATA, the one projected column, which holds the image's file path.
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			if (new File(path).getParentFile().getName().equals(ablumName)) {
				paths.add(path);
			}
		}
		cursor.close();
		((GridView) findViewById(R.id.photoList)).setAdapter(new ThumbnailImageAdapter(this, paths));
	}
}

/*
 * Checks the local album, which groups the phone's images by folder, and its photo list for one
 * folder. A ContentProvider registered under the MediaStore authority serves image rows from
 * in-memory SQLite. It applies whatever selection and sort order the album passes, so the album's
 * own query decides which rows count and in what order. The first test fills Camera, Screenshots
 * and Download and taps the Camera cell, then checks what the photo list shows. The second test
 * shows that removed storage stops the scan.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.Waits;
import com.zalritix.istouch.client.screenmoving.data.AblumImageBean;
import com.zalritix.istouch.client.screenmoving.market.R;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.window.adapter.LocalAblumAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalAblumActivityTest {

	/** The phone's media store: image rows in SQLite, queried with the caller's selection and order. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * One in-memory database per provider instance, created in onCreate and shared by every
		 * query and insert.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// The column names match the MediaStore Images constants that `insertImage` writes and
			// that a media query selects.
			db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, date_modified INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The uri is ignored: every query reads the single images table with the caller's
			// projection, filter and order.
			return db.query("images", projection, selection, args, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The new row id is appended to the caller's uri, as a media insert returns.
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Rows go through the content resolver, so the provider must already be registered under
	 * MediaStore.AUTHORITY.
	 */
	private static void insertImage(String path, String mimeType, long dateModified) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		values.put(MediaStore.Images.Media.DATE_MODIFIED, dateModified);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Test
	public void albumShowsOneCellPerFolderAndATapOpensThatFoldersPhotos() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		List<String> camera = new ArrayList<String>();
		// Rows are inserted from IMG_6 down to IMG_1 with date_modified equal to i. Adding each
		// path at the front leaves `camera` as IMG_1 through IMG_6.
		for (int i = 6; i >= 1; i--) {
			camera.add(0, "/sdcard/DCIM/Camera/IMG_" + i + ".jpg");
			insertImage(camera.get(0), "image/jpeg", i);
		}
		// Two GIFs are added to Camera and Download. With them in place, Camera still counts 6
		// images, only 2 folders appear, and Download is not one of them.
		insertImage("/sdcard/DCIM/Camera/clip.gif", "image/gif", 7);
		insertImage("/sdcard/Pictures/Screenshots/shot1.png", "image/png", 8);
		insertImage("/sdcard/Download/anim.gif", "image/gif", 9);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		LocalAblumActivity album = Robolectric.buildActivity(LocalAblumActivity.class).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.photoList);
		// The adapter arrives after setup returns, so the test waits for it before reading counts.
		Waits.until(() -> grid.getAdapter() != null);
		LocalAblumAdapter adapter = (LocalAblumAdapter) grid.getAdapter();
		assertEquals(2, adapter.getCount());
		// The two folders may come in either order, so the Camera cell is located by name.
		int cameraPosition = "Camera".equals(adapter.getItem(0).getFolderName()) ? 0 : 1;
		AblumImageBean cameraBean = adapter.getItem(cameraPosition);
		assertEquals(6, cameraBean.getImageCounts());
		// The first four previews are IMG_1 to IMG_4, in the same order as `camera`.
		assertEquals(camera.subList(0, 4), cameraBean.getImageFour());
		View shots = adapter.getView(1 - cameraPosition, null, grid);
		assertEquals("Screenshots", ((TextView) shots.findViewById(R.id.textFolderName)).getText().toString());
		assertEquals("1", ((TextView) shots.findViewById(R.id.textImageCount)).getText().toString());
		// A folder with one image pads its four preview slots with " ", and the padded slots show
		// no drawable.
		assertEquals(Arrays.asList("/sdcard/Pictures/Screenshots/shot1.png", " ", " ", " "),
				adapter.getItem(1 - cameraPosition).getImageFour());
		assertNull(((ImageView) shots.findViewById(R.id.imagePreview2)).getDrawable());

		// Clicking the Camera cell stores its name under "ablumName" and starts the photo list.
		grid.performItemClick(adapter.getView(cameraPosition, null, grid), cameraPosition, cameraPosition);
		assertEquals("Camera", new BasePreferences(album).getStringData("ablumName"));
		Intent next = shadowOf(album).getNextStartedActivity();
		PhotoListWindow photos = Robolectric.buildActivity(PhotoListWindow.class, next).setup().get();
		GridView photoGrid = (GridView) photos.findViewById(R.id.photoList);
		List<Object> shown = new ArrayList<Object>();
		for (int i = 0; i < photoGrid.getAdapter().getCount(); i++) {
			shown.add(photoGrid.getAdapter().getItem(i));
		}
		// The photo list shows all six Camera paths in the same order as `camera`.
		assertEquals(camera, shown);

		// Back is tapped through the decor view on each window in turn, and each one finishes.
		KeyWindowTest.tap(photos, R.id.imageBack);
		assertTrue(photos.isFinishing());
		KeyWindowTest.tap(album, R.id.imageBack);
		assertTrue(album.isFinishing());
	}

	@Test
	public void withoutMountedStorageTheAlbumSaysSoAndScansNothing() {
		// With storage removed, the album shows a toast on start and never sets an adapter.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		LocalAblumActivity album = Robolectric.buildActivity(LocalAblumActivity.class).setup().get();
		assertEquals("外部存储空间没有图片", ShadowToast.getTextOfLatestToast());
		assertNull(((GridView) album.findViewById(R.id.photoList)).getAdapter());
	}
}

/*
 * Opens the system gallery as soon as it is created. A picture that comes back is resolved to a
 * file path and appended to the shared static list, and then the activity finishes.
 */
package brivonix.com.cn.photo.tool;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a photo from the gallery into selectedPhotos, then answers RESULT_OK (RESULT_CANCELED when none).
 */
public class PhotoSelection extends Activity {
	/**
	 * Static, so picks accumulate across launches until a caller clears the list.
	 */
	public static List selectedPhotos = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			PhotoItem item = new PhotoItem();
			// A file: URI already holds the path. For a content: URI this path is only a fallback,
			// replaced by the media store's DATA column when the lookup finds a row.
			item.imagePath = uri.getPath();
			if (!"file".equals(uri.getScheme())) {
				Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					item.imagePath = cursor.getString(0);
				}
				if (cursor != null) {
					cursor.close();
				}
			}
			selectedPhotos.add(item);
			setResult(RESULT_OK);
		}
		// Finishing without setResult leaves RESULT_CANCELED, which is what a back press or an
		// empty pick returns.
		finish();
	}
}

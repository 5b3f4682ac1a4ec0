/*
 * Callback from the photo grid that keeps the ids of the ticked photos in a buffer on the
 * activity.
 */
package brivonix.com.cn.activity;

import java.util.List;

import brivonix.com.cn.adapter.ImageGridAdapter;
import brivonix.com.cn.bean.ImageDetail;

/**
 * Keeps the ids of the ticked photos, comma-joined, in deleteBuffer.
 */
class ImageChangeCallback implements ImageGridAdapter.ImageChangeListener {
	private PersonalMeinActivity activity;

	ImageChangeCallback(PersonalMeinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageChanged(List selected) {
		// The buffer is rebuilt from scratch each time, so it always matches the current
		// selection.
		activity.deleteBuffer.setLength(0);
		for (Object image : selected) {
			// Each id gets a trailing comma, so ids 4 and 9 give "4,9,"; no selection leaves the
			// buffer empty.
			activity.deleteBuffer.append(((ImageDetail) image).getPhotoId()).append(",");
		}
	}
}

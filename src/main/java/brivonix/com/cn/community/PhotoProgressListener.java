/*
 * Accepts the image loader's byte-progress updates and takes no action on them.
 */
package brivonix.com.cn.community;

import android.view.View;

class PhotoProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
	PhotoProgressListener(PhotoPreview activity) {
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
	}
}

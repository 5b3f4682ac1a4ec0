package brivonix.com.cn.community;

import android.view.View;

class ImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
	ImageLoadingListener(PhotoPreview activity) {
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
	}
}

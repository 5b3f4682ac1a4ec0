/*
 * Each callback for one URI drives a single progress bar: it is shown on start and hidden on
 * failure, cancel or completion.
 */
package brivonix.com.cn.community;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;

import brivonix.com.cn.BrivonixApplication;

/** 大图载入时显示进度圈；载入的图片放进图片缓存，供“保存”使用 */
class PhotoLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	private ProgressBar progressBar;

	/**
	 * The activity argument is not stored.
	 */
	PhotoLoadingListener(PhotoPreview activity, ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		if (loadedImage != null) BrivonixApplication.getImageCache().put(imageUri, loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		progressBar.setVisibility(View.GONE);
	}
}

/*
 * UI-thread end of the zoom dialog's image download.
 */
package brivonix.com.cn.activity;

import android.graphics.Bitmap;

/**
 * Shows the downloaded image fitted to the screen in place of the spinner.
 */
class ImageLoadCallback {
	private ImageZoomDialog activity;

	ImageLoadCallback(ImageZoomDialog activity) {
		this.activity = activity;
	}

	void onImageLoaded(Bitmap bitmap) {
		// A null bitmap means the download failed: a toast is shown and the spinner stays.
		if (bitmap == null) {
			activity.showToast("图片加载失败");
			return;
		}
		// The bitmap is stored before fitToScreen so the fit can use its size, and checkBounds
		// runs before the matrix is applied to the view.
		activity.sourceBitmap = bitmap;
		activity.fitToScreen();
		activity.imageView.setImageBitmap(bitmap);
		activity.checkBounds();
		activity.imageView.setImageMatrix(activity.imageMatrix);
		// Moves the view switcher on from the spinner to the image.
		activity.viewSwitcher.showNext();
	}
}

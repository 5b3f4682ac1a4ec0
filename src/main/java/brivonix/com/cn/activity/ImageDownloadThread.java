/*
 * Worker thread for the zoom dialog.
 */
package brivonix.com.cn.activity;

import android.graphics.Bitmap;

/**
 * Downloads the image off the UI thread and hands it to the callback on the UI thread.
 */
class ImageDownloadThread extends Thread {
	private ImageZoomDialog activity;
	private String url;
	private ImageLoadCallback callback;

	ImageDownloadThread(ImageZoomDialog activity, String url, ImageLoadCallback callback) {
		this.activity = activity;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The download runs on this thread, and the bitmap may be null if it fails.
		final Bitmap bitmap = activity.downloadBitmap(url);
		// The callback touches views, so it is posted to the UI thread instead of being called
		// here.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				callback.onImageLoaded(bitmap);
			}
		});
	}
}

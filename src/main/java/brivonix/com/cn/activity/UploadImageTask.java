/*
 * Reads one photo file, Base64-encodes it and uploads it, then records the outcome on the
 * activity's current image and calls startUpload to move on. onPostExecute relies on uploadIndex
 * still pointing at the image whose path was passed to execute. Changing uploadIndex while a task
 * runs would mark the wrong image.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

import brivonix.com.cn.bean.ImageDetail;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

/**
 * Uploads the photo being uploaded (images[uploadIndex]), marks it done "1" or failed "3", then goes on
 * with the next one.
 */
class UploadImageTask extends AsyncTask<String, Void, Boolean> {
	private PersonalMeinActivity activity;

	UploadImageTask(PersonalMeinActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... paths) {
		try {
			File file = new File(paths[0]);
			// The whole file is held in memory, and the int cast limits this to files under 2 GB.
			byte[] bytes = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			// read can fill only part of the buffer, so it is repeated until the array is full.
			for (int n = 0; n < bytes.length; ) {
				n += in.read(bytes, n, bytes.length - n);
			}
			in.close();
			return DataRequest.post(activity, HttpUrlConstants.URL_109, "photo",
					Base64.encodeToString(bytes, Base64.NO_WRAP)) != null;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean done) {
		((ImageDetail) activity.images.get(activity.uploadIndex)).setIsupload(done ? "1" : "3");
		activity.uiHandler.sendEmptyMessage(1);
		activity.startUpload();
	}
}

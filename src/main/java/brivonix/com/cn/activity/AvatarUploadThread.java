/*
 * Worker-thread upload of the cropped avatar file through SeekerRequest. It then posts what 1 with
 * the bitmap and URL, or what 0, to the given handler.
 */
package brivonix.com.cn.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;

/** Uploads the cropped avatar as a Base64 PNG; the handler gets the Bitmap in obj when the server took it. */
class AvatarUploadThread extends Thread {
	private final MySeekJobActivity activity;
	private final Handler handler;

	AvatarUploadThread(MySeekJobActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapFactory.decodeFile(activity.cropFile.getPath());
		// An unreadable or missing crop file gives a null bitmap, so no request is sent and the
		// result is failure.
		JSONObject json = bitmap == null ? null : SeekerRequest.post(activity, HttpUrlConstants.URL_14,
				"image", MySeekJobActivity.bitmapToBase64(bitmap));
		// optInt defaults to 1, so a reply without "result" counts as failure.
		boolean ok = json != null && json.optInt("result", 1) == 0;
		handler.obtainMessage(ok ? 1 : 0, ok ? new Object[] { bitmap, json.optString("url") } : null).sendToTarget();
	}
}

/*
 * Handles AvatarUploadThread's result on MySeekJobActivity's thread. On success it shows the new
 * bitmap, stores the photo URL under key 20 and removes the "user_seek_job_json" session entry;
 * otherwise it shows an upload failure.
 */
package brivonix.com.cn.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import brivonix.com.cn.util.PrefsHelper;

/** what 1: obj = {Bitmap, photo URL}; what 0: the upload failed. */
class AvatarUploadHandler extends Handler {
	private final MySeekJobActivity activity;

	AvatarUploadHandler(MySeekJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before either branch, so the dialog never stays up after a result.
		activity.dismissProgress();
		if (msg.what != 1) {
			activity.showToast("头像上传失败");
			return;
		}
		// Index 0 holds the Bitmap and index 1 the URL, which is empty when the reply had none.
		Object[] result = (Object[]) msg.obj;
		activity.avatarBitmap = (Bitmap) result[0];
		activity.avatarView.setImageBitmap(activity.avatarBitmap);
		PrefsHelper.putString(activity, 20, (String) result[1]);
		activity.sessionManager.remove("user_seek_job_json");
		activity.showToast("头像上传成功");
	}
}

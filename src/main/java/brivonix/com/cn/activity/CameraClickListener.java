/*
 * Closes the avatar chooser dialog and then starts taking a photo.
 */
package brivonix.com.cn.activity;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
	private final MySeekJobActivity activity;

	CameraClickListener(MySeekJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.avatarDialog.getDialog().dismiss();
		activity.takePhoto();
	}
}

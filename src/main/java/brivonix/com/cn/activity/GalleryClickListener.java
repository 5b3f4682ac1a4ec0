/*
 * Gallery option of the avatar dialog: closes the dialog first, then starts the image picker with
 * request 19.
 */
package brivonix.com.cn.activity;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
	private final MySeekJobActivity activity;

	GalleryClickListener(MySeekJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.avatarDialog.getDialog().dismiss();
		activity.startImagePicker(19);
	}
}

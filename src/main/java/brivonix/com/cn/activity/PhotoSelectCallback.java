/*
 * On a photo pick request, starts PhotoSelection from PersonalMeinActivity with request code 1208.
 * The pick comes back through that activity's onActivityResult under the same code.
 */
package brivonix.com.cn.activity;

import android.content.Intent;

import brivonix.com.cn.photo.tool.PhotoSelectListener;
import brivonix.com.cn.photo.tool.PhotoSelection;

class PhotoSelectCallback implements PhotoSelectListener {
	private PersonalMeinActivity activity;

	PhotoSelectCallback(PersonalMeinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoSelect() {
		activity.startActivityForResult(new Intent(activity, PhotoSelection.class), 1208);
	}
}

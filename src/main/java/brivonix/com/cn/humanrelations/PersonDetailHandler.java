/*
 * Handles two replies for HRPersonDetailActivity. Code 1 checks whether the person is a contact
 * and starts loadData if totalCount is above zero; any other code carries the profile JSON to
 * show.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import brivonix.com.cn.R;

class PersonDetailHandler extends Handler {
	private HRPersonDetailActivity activity;

	PersonDetailHandler(HRPersonDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (msg.what == 1 && json.getInt("totalCount") > 0) {
				activity.loadData();
				return;
			}
			activity.showContent();
			if (msg.what == 1) {
				activity.showToast("对方还不是你的人脉");
			} else {
				activity.profileJson = json;
				activity.showProfile();
			}
		} catch (Exception e) {
			activity.showToast(activity.getString(R.string.network_error));
		}
		// Reached on every path except the early return for loadData, which leaves the progress
		// showing.
		activity.hideProgress();
	}
}

/*
 * Runnable for a worker thread that deletes the work entries ticked in selectedItems by posting
 * their comma-joined ids to URL_11.
 */
package brivonix.com.cn.activity;

import android.text.TextUtils;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class DeleteRunnable implements Runnable {
	private BrivonixWorkMainActivity activity;

	DeleteRunnable(BrivonixWorkMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_11, "ids",
				TextUtils.join(",", activity.selectedItems));
		// The reply goes to the work list's handler as what 2, or as what 3 with null when nothing
		// came back.
		activity.handler.obtainMessage(json != null ? 2 : 3, json).sendToTarget();
	}
}

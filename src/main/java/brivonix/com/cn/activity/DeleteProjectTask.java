/*
 * Runnable for a worker thread that posts comma-joined project ids to URL_13. The reply goes to
 * the project list's handler as what 2, or as what 3 with null when nothing came back.
 */
package brivonix.com.cn.activity;

import android.text.TextUtils;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

/**
 * Deletes the selected projects, or the one given.
 */
class DeleteProjectTask implements Runnable {
	private BrivonixProjectMainActivity activity;
	private String ids;

	DeleteProjectTask(BrivonixProjectMainActivity activity) {
		// Joins the selected items with commas, so items 5 and 8 become "5,8"; no selection gives
		// an empty string.
		this(activity, TextUtils.join(",", activity.selectedItems));
	}

	DeleteProjectTask(BrivonixProjectMainActivity activity, String ids) {
		this.activity = activity;
		this.ids = ids;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_13, "ids", ids);
		// The list's handler gets the reply as obj, or null along with what 3.
		activity.handler.obtainMessage(json != null ? 2 : 3, json).sendToTarget();
	}
}

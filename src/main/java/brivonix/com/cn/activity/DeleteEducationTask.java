/*
 * Runnable for a worker thread that posts comma-joined education ids to URL_12. The reply goes to
 * the education list's handler as what 2, or as what 3 with null when nothing came back.
 */
package brivonix.com.cn.activity;

import android.text.TextUtils;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

/**
 * Deletes the selected education entries, or the one given.
 */
class DeleteEducationTask implements Runnable {
	private BrivonixEducationMainActivity activity;
	private String ids;

	DeleteEducationTask(BrivonixEducationMainActivity activity) {
		// Joins the ticked ids with commas, so ids 3 and 7 become "3,7"; an empty selection gives
		// an empty string.
		this(activity, TextUtils.join(",", activity.selectedIds));
	}

	DeleteEducationTask(BrivonixEducationMainActivity activity, String ids) {
		this.activity = activity;
		this.ids = ids;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_12, "ids", ids);
		// EducationMainHandler treats what 2 as a finished delete and what 3 as a failed request.
		activity.handler.obtainMessage(json != null ? 2 : 3, json).sendToTarget();
	}
}

/*
 * Posts the resume refresh request off the UI thread. It sends message 2 to userInfoHandler with
 * the new update date.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;

/** Refreshes the resume (its update date becomes today) and reports to userInfoHandler. */
class ResumeRefreshThread extends Thread {
	private final MySeekJobActivity activity;

	ResumeRefreshThread(MySeekJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject json = SeekerRequest.post(activity, HttpUrlConstants.URL + "/resume/refreshMyResume.do");
		// A null answer or a result other than 0 sends null, which is how the handler can tell a
		// failure from a date.
		String date = json == null || json.optInt("result", 1) != 0 ? null : json.optString("updateDate");
		activity.userInfoHandler.obtainMessage(2, date).sendToTarget();
	}
}

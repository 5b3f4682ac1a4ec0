/*
 * fetch posts the userId to getSeekJobInfo.do and caches a successful reply through sessionManager
 * with the argument 58; a null reply is not cached. run sends whatever fetch returned, null
 * included, as what 1. UserInfoRefreshTask reuses fetch.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;

/** Loads the seek-job summary, caches it as "user_seek_job_json" and hands it to userInfoHandler. */
class UserInfoLoadThread extends Thread {
	private final MySeekJobActivity activity;

	UserInfoLoadThread(MySeekJobActivity activity) {
		this.activity = activity;
	}

	static JSONObject fetch(MySeekJobActivity activity) {
		JSONObject json = SeekerRequest.post(activity, HttpUrlConstants.URL + "/user/getSeekJobInfo.do");
		if (json != null)
			activity.sessionManager.put("user_seek_job_json", json, 58);
		return json;
	}

	@Override
	public void run() {
		activity.userInfoHandler.obtainMessage(1, fetch(activity)).sendToTarget();
	}
}

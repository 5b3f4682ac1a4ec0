/*
 * Fetches userDetail.do for the activity's personId off the main thread and shows the result in
 * onPostExecute.
 */
package brivonix.com.cn.community;

import android.os.AsyncTask;

import org.json.JSONObject;

class LoadDetailTask extends AsyncTask<Void, Void, JSONObject> {
	private UserDetailActivity activity;

	LoadDetailTask(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... args) {
		return ForumRequest.post(activity, "userDetail.do", "personId", activity.personId);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		// A null response throws on toString; that case and any showDetail failure both end in
		// progress state 1.
		try {
			activity.showDetail(json.toString());
			// State 2 is set only after showDetail returns.
			activity.progressLayout.setProgress(2);
		} catch (Exception e) {
			activity.progressLayout.setProgress(1);
		}
	}
}

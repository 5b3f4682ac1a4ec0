/*
 * Reuses UserInfoLoadThread.fetch off the UI thread. A null reply is dropped instead of sent, so a
 * failed refresh leaves the views and the progress state as they were.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;

import org.json.JSONObject;

/** Refreshes the cached summary in the background; the views change only when it arrives. */
class UserInfoRefreshTask extends AsyncTask<Void, Void, JSONObject> {
	private final MySeekJobActivity activity;

	UserInfoRefreshTask(MySeekJobActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return UserInfoLoadThread.fetch(activity);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		if (json != null)
			activity.userInfoHandler.obtainMessage(1, json).sendToTarget();
	}
}

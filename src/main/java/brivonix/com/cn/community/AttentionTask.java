/*
 * Toggles following the shown user through follow.do, then reloads the user detail on success.
 */
package brivonix.com.cn.community;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

class AttentionTask extends AsyncTask<Void, Void, JSONObject> {
	private UserDetailActivity activity;

	AttentionTask(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... args) {
		// action is 0 when the user is already followed and 1 otherwise; isAttention is read on
		// the worker thread.
		return ForumRequest.post(activity, "follow.do", "personId", activity.personId, "action", activity.isAttention ? "0" : "1");
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		// A null reply means the request or its result code failed.
		if (json == null) Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
		else new LoadDetailTask(activity).execute();
	}
}

/*
 * Posts the friend id to the server in the background and forwards the raw answer to the person
 * detail activity's handler as message 1.
 */
package brivonix.com.cn.humanrelations;

import android.os.AsyncTask;

import brivonix.com.cn.common.http.HttpUrlConstants;

class VerifyFriendTask extends AsyncTask<Void, Void, String> {
	private HRPersonDetailActivity activity;
	private String friendId;

	VerifyFriendTask(HRPersonDetailActivity activity, String friendId) {
		this.activity = activity;
		this.friendId = friendId;
		// Set here, before the request starts, so the id is already on the activity when message 1
		// arrives.
		activity.friendId = friendId;
	}

	@Override
	protected String doInBackground(Void... args) {
		return CircleRequest.post(activity, HttpUrlConstants.URL_32, "friendId", friendId);
	}

	@Override
	protected void onPostExecute(String result) {
		activity.handler.obtainMessage(1, result).sendToTarget();
	}
}

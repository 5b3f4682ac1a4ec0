/*
 * Sends a delete request for one message id to URL_100 off the main thread. Only ids[0] is used,
 * and the reply string becomes the task's result.
 */
package brivonix.com.cn.humanrelations;

import android.os.AsyncTask;

import brivonix.com.cn.common.http.HttpUrlConstants;

class DeleteMessageTask extends AsyncTask<String, Void, String> {
	private HRMyMessageActivity activity;

	DeleteMessageTask(HRMyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... ids) {
		return CircleRequest.post(activity, HttpUrlConstants.URL_100, "id", ids[0]);
	}
}

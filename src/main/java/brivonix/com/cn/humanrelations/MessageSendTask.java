/*
 * Posts one message text to targetId off the UI thread, then closes the send screen on a zero
 * result or shows a failure toast.
 */
package brivonix.com.cn.humanrelations;

import android.os.AsyncTask;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;

class MessageSendTask extends AsyncTask<String, Void, String> {
	private HRSendMessageActivity activity;

	MessageSendTask(HRSendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... texts) {
		return CircleRequest.post(activity, HttpUrlConstants.URL_61, "targetId", activity.targetId, "content", texts[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		activity.dismissProgress();
		try {
			// A non-zero result, or a reply that fails to parse, ends at the failure toast.
			if (new JSONObject(result).getInt("result") == 0) {
				activity.showToast("发送成功");
				activity.finish();
				return;
			}
		} catch (Exception e) {
		}
		activity.showToast("发送失败");
	}
}

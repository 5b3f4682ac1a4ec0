/*
 * Submits the user's resume to the current post by its id off the UI thread and toasts whether the
 * reply's result was 0.
 */
package brivonix.com.cn.humanrelations;

import android.os.AsyncTask;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;

// 投递简历：双方由此成为人脉
class ResumeSendTask extends AsyncTask<Void, Void, String> {
	private HRPostDetailActivity activity;

	ResumeSendTask(HRPostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... args) {
		return CircleRequest.post(activity, HttpUrlConstants.URL_5, "id", activity.postEntity.getId());
	}

	@Override
	protected void onPostExecute(String result) {
		// Shows no progress, and the screen stays open whether the submission succeeds or fails.
		try {
			if (new JSONObject(result).getInt("result") == 0) {
				activity.showToast("简历已投递");
				return;
			}
		} catch (Exception e) {
		}
		activity.showToast("投递失败");
	}
}

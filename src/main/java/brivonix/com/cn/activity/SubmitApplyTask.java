/*
 * Sends one application request for the checked posts and reports the server's answer. The
 * constructor already shows the progress dialog, so the task must be created on the UI thread just
 * before execute is called. doInBackground posts the userId and the comma-joined ids.
 * onPostExecute dismisses the dialog, shows the server message and, when result is 0, unchecks
 * every row.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/** Applies to the checked posts (ids joined by commas); on success the checks are cleared. */
class SubmitApplyTask extends AsyncTask<String, Void, JSONObject> {
	private final SysRecommPostsActivity activity;

	SubmitApplyTask(SysRecommPostsActivity activity) {
		this.activity = activity;
		activity.showProgress("正在投递简历...");
	}

	@Override
	protected JSONObject doInBackground(String... postIds) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		// Only the first argument is read, so execute must be given the already-joined id string.
		params.add(new BasicNameValuePair("postIds", postIds[0]));
		try {
			return new JSONObject(HttpPoster.post(HttpUrlConstants.URL_5, params, activity));
		} catch (Exception e) {
			e.printStackTrace();
			// A network or JSON failure returns null, which onPostExecute reports as a network
			// problem instead of showing a server message.
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		activity.dismissProgress();
		if (json == null) {
			activity.showToast("申请失败，请检查网络");
			return;
		}
		activity.showToast(json.optString("message"));
		if (json.optInt("result") == 0) {
			// Every flag is set to FALSE in place, so the list keeps the same size as the rows the
			// adapter shows.
			Collections.fill(activity.checkedFlags, Boolean.FALSE);
			activity.adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Reloads the recommendation list from the start. The constructor resets page and lastId, the
 * background step requests page 1 and the raw response goes to listCallback on the UI thread.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/** First page of the posts recommended to the user. */
class LoadRecommTask extends AsyncTask<Void, Void, String> {
	private final SysRecommPostsActivity activity;

	LoadRecommTask(SysRecommPostsActivity activity) {
		this.activity = activity;
		// The reset runs on the constructing thread before execute, so request sends lastId "0"
		// rather than the last loaded id.
		activity.page = 1;
		activity.lastId = "0";
	}

	/** Posts after lastId (the last one already listed), newest first. */
	static String request(SysRecommPostsActivity activity, int page) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("lastId", activity.lastId));
		// sortKey is read at each call, so a changed sort applies from the next request.
		params.add(new BasicNameValuePair("sortKey", activity.sortKey));
		return HttpPoster.post(HttpUrlConstants.URL_97, params, activity);
	}

	@Override
	protected String doInBackground(Void... args) {
		return request(activity, 1);
	}

	@Override
	protected void onPostExecute(String response) {
		activity.listCallback.onResponse(response);
	}
}

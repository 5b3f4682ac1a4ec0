/*
 * Fetches the user's job intention on a worker thread and, on the main thread, fills
 * NearjobScreening.areaText. Up to three job functions are joined with spaces: names as the text
 * and codes as the tag.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/** Fills the job functions with the ones of the user's job intention (names as text, codes as tag). */
class AreaLoadTask extends AsyncTask<Void, Void, JSONObject> {
	private final NearjobScreening activity;

	AreaLoadTask(NearjobScreening activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... args) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		try {
			// Any exception returns null, and onPostExecute then leaves the field unchanged.
			return new JSONObject(HttpPoster.post(HttpUrlConstants.URL_7, params, activity));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject info) {
		if (info == null)
			return;
		StringBuilder names = new StringBuilder(), codes = new StringBuilder();
		// The result field is not checked; a reply without jobFunction fields yields no codes, so
		// nothing is changed.
		for (int i = 1; i <= 3; i++) {
			String code = info.optString("jobFunction" + i);
			if (!code.equals("")) {
				names.append(' ').append(info.optString("jobFunction" + i + "_Name"));
				codes.append(' ').append(code);
			}
		}
		if (codes.length() > 0) {
			// substring(1) drops the leading space of the first entry. Example: function 1 with
			// code x and function 3 with code y give the tag "x y" and their two names as the
			// text.
			activity.areaText.setText(names.substring(1));
			activity.areaText.setTag(codes.substring(1));
		}
	}
}

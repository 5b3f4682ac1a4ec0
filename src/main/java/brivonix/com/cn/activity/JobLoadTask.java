/*
 * Builds the request for one page of nearby posts from the activity's current position, radius,
 * job functions and page index. On a worker thread it then posts the request, turns each row into
 * a JobInfo and sends the list to the activity's handler. NearJobHandler clears the loading flag
 * again on both success and failure.
 */
package brivonix.com.cn.activity;

import android.os.Message;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.model.JobInfo;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * Fetches page pageIndex of the posts within searchRadius of the point, nearest first. The handler
 * gets what 1 with the JobInfo list and arg1 = total count, or what 0 when it failed.
 */
class JobLoadTask implements Runnable {
	private final NearJobActivity activity;
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	JobLoadTask(NearJobActivity activity, int action) {
		this.activity = activity;
		// The flag is raised when the task is built, not when it runs, so a second load can be
		// refused before this one starts.
		activity.loading = true;
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		params.add(new BasicNameValuePair("latitude", String.valueOf(activity.latitude)));
		params.add(new BasicNameValuePair("longitude", String.valueOf(activity.longitude)));
		params.add(new BasicNameValuePair("searchRadius", activity.searchRadius));
		params.add(new BasicNameValuePair("jobFunctions", activity.jobFunctions));
		// Every value is copied into params now, so later changes to the activity's fields do not
		// affect this request.
		params.add(new BasicNameValuePair("page", String.valueOf(activity.pageIndex)));
		params.add(new BasicNameValuePair("pageSize", "20"));
	}

	@Override
	public void run() {
		// The obtained message keeps what 0 and a null obj unless every step below succeeds, and
		// that is how failures reach the handler.
		Message msg = Message.obtain();
		try {
			JSONObject json = new JSONObject(HttpPoster.post(HttpUrlConstants.URL_1, params, activity));
			JSONArray list = json.getJSONArray("list");
			ArrayList jobs = new ArrayList();
			for (int i = 0; i < list.length(); i++)
				jobs.add(new JobInfo(list.getJSONObject(i)));
			// What becomes 1 only after every row has been converted without throwing.
			msg.what = 1;
			msg.arg1 = json.getInt("totalCount");
			msg.obj = jobs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.sendMessage(msg);
	}
}

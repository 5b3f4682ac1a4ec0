/*
 * Requests the hot job sorts with hot=1 on a worker thread, turns each row into a JobItem and
 * sends the list to the activity's handler.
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
import brivonix.com.cn.model.JobItem;
import brivonix.com.cn.network.HttpPoster;

/** Fetches the hot job sorts; obj = ArrayList of JobItem, null when the request failed. */
class LoadJobsThread extends Thread {
	private final FullTimePostActivity activity;

	LoadJobsThread(FullTimePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Message.obtain starts with obj null, so any exception below leaves obj null as the
		// failure signal.
		Message msg = Message.obtain();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("hot", "1"));
			JSONArray list = new JSONObject(HttpPoster.post(HttpUrlConstants.URL_51, params, activity))
					.getJSONArray("list");
			ArrayList jobs = new ArrayList();
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				// code and name are required, since getString throws when either is missing and
				// fails the whole load; parent may be empty, and the last argument is always 2.
				jobs.add(new JobItem(o.getString("code"), o.optString("parent"), o.getString("name"), 2));
			}
			msg.obj = jobs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.sendMessage(msg);
	}
}

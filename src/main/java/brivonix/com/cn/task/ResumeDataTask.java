/*
 * Fetches the user's resume data off the main thread and stores it in the application singleton
 * back on the main thread. A null answer leaves the previously cached data untouched.
 */
package brivonix.com.cn.task;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

/**
 * Loads the logged-in user's resume into the application's cache (after login or registering).
 */
public class ResumeDataTask extends AsyncTask<Void, Void, JSONObject> {
	private Context context;

	public ResumeDataTask(Context context, int type) {
		// Holds the application context, so the task keeps no activity alive while the request
		// runs.
		this.context = context.getApplicationContext();
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return DataRequest.post(context, HttpUrlConstants.URL_6);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		if (json != null) {
			BrivonixApplication.getInstance().setUserInfo(json);
		}
	}
}

/*
 * Fetches the user's points from getMyPoints.do on a background thread and writes them into the
 * credits_points label on the UI thread.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.common.http.HttpUrlConstants;

/** Loads the user's points into the shop's balance line. */
class CreditsBalanceTask extends AsyncTask<Void, Void, JSONObject> {
	private final CreditsExchangeActivity activity;

	CreditsBalanceTask(CreditsExchangeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Also called by CreditsLoadTask with the item list reply. Does nothing when the reply is null
	 * or has no points key, so a failed request leaves the old balance on screen.
	 */
	static void show(CreditsExchangeActivity activity, JSONObject json) {
		if (json != null && json.has("points"))
			((TextView) activity.findViewById(R.id.credits_points)).setText("我的积分：" + json.optInt("points"));
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return SeekerRequest.post(activity, HttpUrlConstants.URL + "/integral/getMyPoints.do");
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		show(activity, json);
	}
}

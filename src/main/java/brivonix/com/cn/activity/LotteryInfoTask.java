/*
 * Fetches the lottery summary in the background and, on the UI thread, fills the counters, the
 * draw cost, the hint and the wheel's prizes. A null response only shows a connection toast.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.common.http.HttpUrlConstants;

/** Loads the points, the cost of a draw, the draws left, the hint and the wheel's prizes. */
class LotteryInfoTask extends AsyncTask<Void, Void, JSONObject> {
	private final PersonLotteryActivity activity;

	LotteryInfoTask(PersonLotteryActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shared with LotteryHandler, so draw and exchange answers update the same two labels and
	 * fields.
	 */
	static void showCounts(PersonLotteryActivity activity, JSONObject json) {
		activity.points = json.optString("points");
		activity.drawCount = json.optInt("drawCount");
		activity.pointsText.setText("我的积分：" + activity.points);
		activity.timesText.setText("剩余抽奖次数：" + activity.drawCount);
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return SeekerRequest.post(activity, HttpUrlConstants.URL + "/lottery/getLotteryInfo.do");
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		if (json == null) {
			activity.showToast(activity.getString(R.string.conn_failed_string));
			return;
		}
		showCounts(activity, json);
		activity.costPoints = json.optString("costPoints");
		activity.hintText.setText(json.optString("hint"));
		JSONArray list = json.optJSONArray("prizes");
		// A missing prizes array yields a zero-length array, so the wheel gets no prizes instead
		// of null.
		String[] prizes = new String[list == null ? 0 : list.length()];
		for (int i = 0; i < prizes.length; i++)
			prizes[i] = list.optString(i);
		activity.lotteryWheel.setPrizes(prizes);
	}
}

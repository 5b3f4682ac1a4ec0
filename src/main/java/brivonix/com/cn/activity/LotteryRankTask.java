/*
 * Fetches the winner list in the background and writes one line per winner to rankText: the user's
 * name, 抽中 and the prize.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;

/** Loads the latest winners into rankText, one a line. */
class LotteryRankTask extends AsyncTask<Void, Void, JSONObject> {
	private final PersonLotteryActivity activity;

	LotteryRankTask(PersonLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return SeekerRequest.post(activity, HttpUrlConstants.URL + "/lottery/getWinnerList.do");
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		JSONArray list = json == null ? null : json.optJSONArray("list");
		// A failed request or a missing list leaves rankText as it was.
		if (list == null)
			return;
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.length(); i++) {
			JSONObject row = list.optJSONObject(i);
			text.append(row.optString("userName")).append(" 抽中 ").append(row.optString("prize")).append('\n');
		}
		// An empty list shows the no-winners text; otherwise trim drops the trailing newline.
		activity.rankText.setText(text.length() == 0 ? "暂无中奖信息" : text.toString().trim());
	}
}

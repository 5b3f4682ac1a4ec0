/*
 * Fetches the points cost of one exchange and the remaining draw count, and stores both on
 * LotteryDrawActivity; a null answer leaves both fields unchanged.
 */
package brivonix.com.cn.company;

import android.os.AsyncTask;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;

/** 加载积分抽奖的次数和兑换一次所需的积分 */
class LoadLotteryInfoTask extends AsyncTask<Void, Void, JSONObject> {
	private LotteryDrawActivity activity;

	LoadLotteryInfoTask(LotteryDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return VipRequest.post(activity, HttpUrlConstants.URL + "/lottery/getLotteryInfo.do");
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		if (json == null)
			return;
		// The cost is kept as a string, and optString gives an empty string when costPoints is
		// absent.
		activity.pointsCost = json.optString("costPoints");
		// optInt gives 0 when drawCount is absent.
		activity.drawCount = json.optInt("drawCount");
	}
}

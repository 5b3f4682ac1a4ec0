/*
 * Runs on the UI thread for both lottery requests. On success it refreshes the points and draw
 * counts; otherwise it shows the server message or a network notice.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** what 1: the draw's answer (stops the wheel on the prize); what 2: the exchange's answer. */
class LotteryHandler extends Handler {
	private final PersonLotteryActivity activity;

	LotteryHandler(PersonLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = (JSONObject) msg.obj;
		if (msg.what == 1) {
			// Drawing is re-enabled and the wheel told to stop for every draw answer, so the wheel
			// stops even when the draw failed.
			activity.canDraw = true;
			// result defaults to 1, so only an explicit 0 counts as success here and below.
			if (json != null && json.optInt("result", 1) == 0)
				activity.lotteryWheel.setStopPlace(activity.indexOf(activity.lotteryWheel.getPrizes(), json.optString("prize")));
			activity.lotteryWheel.setStopRoter(true);
		}
		if (json == null || json.optInt("result", 1) != 0) {
			activity.showMessage(json == null ? "网络异常，请稍后再试" : json.optString("msg"));
			return;
		}
		LotteryInfoTask.showCounts(activity, json);
		if (msg.what == 2)
			activity.showMessage("兑换成功，抽奖次数+1");
	}
}

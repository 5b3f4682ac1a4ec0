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
		PersonLotteryActivity a = activity;
		JSONObject json = (JSONObject) msg.obj;
		if (msg.what == 1) {
			a.canDraw = true;
			if (json != null && json.optInt("result", 1) == 0)
				a.lotteryWheel.setStopPlace(a.indexOf(a.lotteryWheel.getPrizes(), json.optString("prize")));
			a.lotteryWheel.setStopRoter(true);
		}
		if (json == null || json.optInt("result", 1) != 0) {
			a.showMessage(json == null ? "网络异常，请稍后再试" : json.optString("msg"));
			return;
		}
		LotteryInfoTask.showCounts(a, json);
		if (msg.what == 2)
			a.showMessage("兑换成功，抽奖次数+1");
	}
}

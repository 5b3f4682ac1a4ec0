/*
 * Handles the answers to a lottery draw (what 1) and to a points exchange (what 2), where JSON
 * result 0 means success.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** what 1：抽奖结果，转盘停在奖项上；what 2：兑换结果 */
class LotteryHandler extends Handler {
	private LotteryDrawActivity activity;

	LotteryHandler(LotteryDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = (JSONObject) msg.obj;
		// A missing result key defaults to 1, so an answer without one counts as a failure.
		boolean ok = json != null && json.optInt("result", 1) == 0;
		if (msg.what == 1) {
			// For a draw, drawing is re-enabled and the wheel is told to stop even when the draw
			// failed; the stop place is set only on success.
			activity.canDraw = true;
			if (ok) {
				activity.drawPrize = json.optString("prize");
				activity.lotteryView.setStopPlace(activity.indexOfItem(activity.lotteryView.getPrizes(), activity.drawPrize));
			}
			activity.lotteryView.setStopRoter(true);
		}
		if (!ok) {
			activity.showMessage(json == null ? "网络异常，请稍后再试" : json.optString("msg"));
			return;
		}
		activity.drawCount = json.optInt("drawCount");
		// After a successful draw the prize config is reloaded so the remaining counts shown are
		// updated.
		if (msg.what == 1)
			new LoadLotteryConfigTask(activity).execute();
		else
			activity.showMessage("兑换成功，抽奖次数+1");
	}
}

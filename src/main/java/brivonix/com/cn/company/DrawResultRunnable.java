/*
 * Starts the draw request on a new thread and sends the raw reply to the activity's handler as
 * what 1.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.common.http.HttpUrlConstants;

/** 转盘转动2秒后抽奖，结果告诉handler（what 1）；一次只抽一次 */
class DrawResultRunnable implements Runnable {
	private LotteryDrawActivity activity;

	DrawResultRunnable(LotteryDrawActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// canDraw is cleared before the request starts, so any later run does nothing until
		// something sets the flag again.
		if (!activity.canDraw)
			return;
		activity.canDraw = false;
		new Thread() {
			@Override
			public void run() {
				activity.handler.obtainMessage(1, VipRequest.post(activity, HttpUrlConstants.URL + "/lottery/companyDraw.do")).sendToTarget();
			}
		}.start();
	}
}

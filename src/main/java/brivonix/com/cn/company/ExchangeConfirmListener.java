/*
 * After the user confirms, posts the exchange request on a new thread and sends the raw reply to
 * the draw screen's handler as what 2.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.ConfirmListener;

/** 确定用积分兑换一次抽奖机会，结果告诉handler（what 2） */
class ExchangeConfirmListener implements ConfirmListener {
	private LotteryDrawActivity activity;

	ExchangeConfirmListener(LotteryDrawActivity activity) {
		this.activity = activity;
	}

	public void onConfirm() {
		// Each confirm starts its own request thread.
		new Thread() {
			@Override
			public void run() {
				activity.handler.obtainMessage(2, VipRequest.post(activity, HttpUrlConstants.URL + "/lottery/exchangeDraw.do")).sendToTarget();
			}
		}.start();
	}
}

/*
 * Receives the lottery wheel's stop event and shows the prize won as a message on
 * LotteryDrawActivity.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.widget.LotteryCallBack;

/** 转盘停下：告诉中了什么奖 */
class WheelCallBack implements LotteryCallBack {
	private LotteryDrawActivity activity;

	WheelCallBack(LotteryDrawActivity activity) {
		this.activity = activity;
	}

	public void onStop(String prize) {
		activity.showMessage("恭喜您抽中" + prize);
	}
}

/*
 * When the lottery wheel stops, shows a message with the prize text appended to the congratulation
 * text.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.LotteryCallBack;

class WheelCallBack implements LotteryCallBack {
	private final PersonLotteryActivity activity;

	WheelCallBack(PersonLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStop(String prize) {
		activity.showMessage("恭喜您抽中" + prize);
	}
}

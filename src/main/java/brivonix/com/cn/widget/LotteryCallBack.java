/*
 * A callback that receives the prize text of the sector the wheel stopped on.
 */
package brivonix.com.cn.widget;

/** Told by LotteryWheelView when the wheel has stopped on a prize. */
public interface LotteryCallBack {
	void onStop(String prize);
}

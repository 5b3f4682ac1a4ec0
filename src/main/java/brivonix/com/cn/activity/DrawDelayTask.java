/*
 * Sends at most one draw request for each time canDraw is set.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.common.http.HttpUrlConstants;

/** Runs 2 s after the wheel starts: asks the server for the draw; the answer goes to handler (what 1). */
class DrawDelayTask implements Runnable {
	private final PersonLotteryActivity activity;

	DrawDelayTask(PersonLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// canDraw is cleared before the request starts, so another run of this task does nothing
		// until the flag is set again.
		if (!activity.canDraw)
			return;
		activity.canDraw = false;
		new Thread() {
			@Override
			public void run() {
				// obj is the reply from SeekerRequest as is, which may be null.
				activity.handler.obtainMessage(1, SeekerRequest.post(activity, HttpUrlConstants.URL + "/lottery/draw.do")).sendToTarget();
			}
		}.start();
	}
}

/*
 * Confirm action of the exchange dialog on the lottery screen.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.ConfirmListener;

/** OK in the dialog: spends costPoints for one more draw; the answer goes to handler (what 2). */
class ExchangeConfirmListener implements ConfirmListener {
	private final PersonLotteryActivity activity;

	ExchangeConfirmListener(PersonLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The request runs on a new thread, and its reply, which may be null, reaches the
		// activity's handler as what 2.
		new Thread() {
			@Override
			public void run() {
				activity.handler.obtainMessage(2, SeekerRequest.post(activity, HttpUrlConstants.URL + "/lottery/exchangeDraw.do")).sendToTarget();
			}
		}.start();
	}
}

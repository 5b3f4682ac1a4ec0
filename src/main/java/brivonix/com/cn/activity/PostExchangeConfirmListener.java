/*
 * Joins the adapter's selectedIds with commas, so a and b give "a,b". An empty selection only
 * shows a toast. Otherwise a progress dialog opens, and a new thread posts actionCode and the ids
 * to the exchangePosition endpoint under URL. The reply goes to refreshHandler.
 */
package brivonix.com.cn.activity;

import android.text.TextUtils;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.ConfirmListener;

/** OK in the confirm dialog: spends the item's credits on the ticked posts (answer to refreshHandler, what 4). */
class PostExchangeConfirmListener implements ConfirmListener {
	private final SelectPostExchangeActivity activity;

	PostExchangeConfirmListener(SelectPostExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		final String ids = TextUtils.join(",", activity.adapter.selectedIds);
		if (ids.length() == 0) {
			activity.showToast("请选择职位");
			return;
		}
		activity.showProgress("兑换中...");
		new Thread() {
			@Override
			public void run() {
				activity.refreshHandler.obtainMessage(4, SeekerRequest.post(activity, HttpUrlConstants.URL
						+ "/integral/exchangePosition.do", "code", activity.actionCode, "positionIds", ids)).sendToTarget();
			}
		}.start();
	}
}

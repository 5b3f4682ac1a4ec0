/*
 * Handles a tap on one of the hot item's action buttons: type 3 shares the hot content as text,
 * and any other type posts the item id and type to the server.
 */
package brivonix.com.cn.humanrelations;

import android.view.View;

import brivonix.com.cn.common.http.HttpUrlConstants;

class SectionClickListener implements View.OnClickListener {
	private HotItemActivity activity;
	private int type;

	SectionClickListener(HotItemActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	public void onClick(View v) {
		if (type == 3) {
			activity.shareText(activity, "热点", activity.hotEntity.getHotContent());
			return;
		}
		// The request blocks, so it runs on a new thread, and the answer reaches the activity's
		// handler as message 3.
		new Thread() {
			@Override
			public void run() {
				activity.handler.obtainMessage(3,
						CircleRequest.post(activity, HttpUrlConstants.URL_27,
								"id", activity.hotEntity.getId(), "type", String.valueOf(type))).sendToTarget();
			}
		}.start();
	}
}

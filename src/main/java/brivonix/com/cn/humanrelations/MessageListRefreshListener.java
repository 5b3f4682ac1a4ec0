/*
 * On pull-to-refresh, resets paging to page 1 and reloads it with code 2, which makes
 * MessageListHandler replace the list rather than append to it.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.widget.OnRefreshListener;

class MessageListRefreshListener implements OnRefreshListener {
	private HRMessageListActivity activity;

	MessageListRefreshListener(HRMessageListActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		activity.pageIndex = 1;
		activity.loadMessages(1, activity.handler, 2);
	}
}

/*
 * On pull-to-refresh, resets to page 1 and reloads with code 2, so the handler replaces the list
 * instead of appending.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.widget.OnRefreshListener;

class JoinHotRefreshListener implements OnRefreshListener {
	private MyJoinHotActivity activity;

	JoinHotRefreshListener(MyJoinHotActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		activity.pageIndex = 1;
		activity.loadData(1, activity.handler, 2);
	}
}

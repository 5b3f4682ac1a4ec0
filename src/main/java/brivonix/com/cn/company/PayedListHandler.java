/*
 * Passes a loaded page of payment records to the shared fill routine and stores the resulting
 * loadState on EnterprisePayedActivity. PayedRecordHandler and PositionHandler call fill as well,
 * so a change to it affects all three screens.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

class PayedListHandler extends Handler {
	private EnterprisePayedActivity activity;

	PayedListHandler(EnterprisePayedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		activity.loadState = fill(msg, activity.items, activity.adapter, activity.listView, activity.footerText, activity.footerProgress, activity.progressLayout);
		// When a next page (what 3) fails, page is decremented, so a retry that increments it
		// again asks for the same page.
		if (msg.obj == null && msg.what == 3)
			activity.page--;
	}

	/**
	 * Puts a loaded page (what: 1 first load, 2 refresh, 3 next page; obj: the rows, null when the request failed;
	 * arg1: the total) into a list screen and returns its loadState: 5 while more may be fetched, 4 when all are in.
	 */
	static int fill(Message msg, List items, BaseAdapter adapter, PullToRefreshListView listView, TextView footerText,
			View footerProgress, ProgressLayout progressLayout) {
		// Clearing the list's tag and hiding the footer spinner happen for every outcome, success
		// or failure.
		listView.setTag(null);
		footerProgress.setVisibility(View.GONE);
		if (msg.what == 2)
			listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
		List rows = (List) msg.obj;
		if (rows == null) {
			footerText.setText("加载失败，滑动重试");
			// On failure the items already shown are kept: 1 when nothing had been loaded yet,
			// otherwise 2.
			progressLayout.setProgress(items.isEmpty() ? 1 : 2);
			return 5;
		}
		// A first load or refresh replaces the list, while a next page appends to it.
		if (msg.what != 3)
			items.clear();
		items.addAll(rows);
		adapter.notifyDataSetChanged();
		progressLayout.setProgress(items.isEmpty() ? 3 : 2);
		// arg1 is the total on the server. For example, 20 items against a total of 35 leaves more
		// to load and returns 5, while 35 of 35 returns 4.
		boolean more = items.size() < msg.arg1;
		footerText.setText(more ? "上拉加载更多" : "已全部加载");
		return more ? 5 : 4;
	}
}

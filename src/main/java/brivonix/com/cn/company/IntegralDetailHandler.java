/*
 * Merges one loaded page of points history into the activity's items and updates the footer, the
 * paging state and the progress view.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;

/** Puts a loaded page into the list (what: 1 first load, 2 refresh, 3 next page; obj null = failed). */
class IntegralDetailHandler extends Handler {
	private final IntegralDetailActivity activity;

	IntegralDetailHandler(IntegralDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ArrayList list = (ArrayList) msg.obj;
		activity.loading = false;
		// Every reply resets loadState to 5; only a complete list changes it to 4 further down.
		activity.loadState = 5;
		activity.footerProgress.setVisibility(View.GONE);
		if (msg.what == 2)
			activity.listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
		if (list == null) {
			// A failed next page steps page back, so the next scroll asks for the same page again.
			if (msg.what == 3)
				activity.page--;
			activity.footerText.setText("加载失败，滑动重试");
			if (activity.items.isEmpty())
				activity.progressLayout.setProgress(1);
			return;
		}
		// First load and refresh replace the list; a next page is appended.
		if (msg.what != 3)
			activity.items.clear();
		activity.items.addAll(list);
		activity.adapter.notifyDataSetChanged();
		// arg1 is compared with the number of rows held: 25 rows of 25 marks the list complete,
		// while 20 of 25 keeps next-page loading on.
		if (activity.items.size() >= msg.arg1) {
			activity.loadState = 4;
			activity.footerText.setText("已全部加载");
		} else {
			activity.footerText.setText("上拉加载更多");
		}
		activity.progressLayout.setProgress(activity.items.isEmpty() ? 3 : 2);
	}
}

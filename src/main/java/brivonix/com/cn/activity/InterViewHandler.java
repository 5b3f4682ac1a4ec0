/*
 * Receives the interview list pages. What 1 is a first load, 2 a refresh and 3 the next page, and
 * a null obj means the load failed.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;

/** Puts a loaded page into the list (what: 1 first load, 2 refresh, 3 next page; obj null = failed). */
class InterViewHandler extends Handler {
	private final BrivonixInterViewActivity activity;

	InterViewHandler(BrivonixInterViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every result first clears the loading flag, sets listState to 5, hides the footer
		// spinner and, for a refresh, ends the pull-to-refresh header.
		ArrayList list = (ArrayList) msg.obj;
		activity.loading = false;
		activity.listState = 5;
		activity.footerProgress.setVisibility(View.GONE);
		if (msg.what == 2)
			activity.listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
		if (list == null) {
			// Takes back the page increment made for the failed next page, so the next try asks
			// for the same page.
			if (msg.what == 3)
				activity.pageNumber--;
			activity.footerText.setText("加载失败，滑动重试");
			if (activity.interviews.isEmpty())
				activity.progressLayout.setProgress(1);
			return;
		}
		// Only a next page appends; a first load or a refresh replaces the list.
		if (msg.what != 3)
			activity.interviews.clear();
		activity.interviews.addAll(list);
		activity.adapter.notifyDataSetChanged();
		// With arg1 30 and 30 interviews held, listState becomes 4 and the footer says all is
		// loaded.
		if (activity.interviews.size() >= msg.arg1) {
			activity.listState = 4;
			activity.footerText.setText("已全部加载");
		} else {
			activity.footerText.setText("上拉加载更多");
		}
		// The progress view goes to 3 for an empty list and to 2 otherwise.
		activity.progressLayout.setProgress(activity.interviews.isEmpty() ? 3 : 2);
	}
}

/*
 * Applies a page load to the payment record screen on the UI thread. The record count and paid
 * amount come in arg1 and arg2, and the rows come in obj. The footer, loading flags and progress
 * layout are then updated to match.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;

/** Puts a loaded page into the list (what: 1 first load, 2 refresh, 3 next page; obj null = failed). */
class RecordHandler extends Handler {
	private final PayedRecordActivity activity;

	RecordHandler(PayedRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The totals are written only on success, so a failed load keeps the figures already
		// shown.
		if (msg.obj != null) {
			activity.totalText.setText("共" + msg.arg1 + "笔");
			activity.amountText.setText("已支付" + msg.arg2 + "元");
		}
		ArrayList list = (ArrayList) msg.obj;
		// The loading flags are cleared before any branch, so a failed load can be retried by
		// scrolling.
		activity.loadingMore = false;
		activity.loadState = 5;
		activity.footerProgress.setVisibility(View.GONE);
		if (msg.what == 2)
			activity.listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
		if (list == null) {
			// A failed next page steps pageIndex back so the same page is asked for again.
			if (msg.what == 3)
				activity.pageIndex--;
			activity.footerText.setText("加载失败，滑动重试");
			if (activity.records.isEmpty())
				activity.progressLayout.setProgress(1);
			return;
		}
		if (msg.what != 3)
			activity.records.clear();
		activity.records.addAll(list);
		activity.adapter.notifyDataSetChanged();
		// arg1 is the total count. For example, with 20 records held and arg1 equal to 20,
		// loadState becomes 4 and the footer reports everything loaded.
		if (activity.records.size() >= msg.arg1) {
			activity.loadState = 4;
			activity.footerText.setText("已全部加载");
		} else {
			activity.footerText.setText("上拉加载更多");
		}
		activity.progressLayout.setProgress(activity.records.isEmpty() ? 3 : 2);
	}
}

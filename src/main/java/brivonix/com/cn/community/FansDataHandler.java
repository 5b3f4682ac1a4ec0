/*
 * Runs on the UI thread with FansLoadThread results, updating the fans list, progress layout and
 * footer.
 */
package brivonix.com.cn.community;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;
import java.util.List;

/** 首次和刷新替换列表，加载更多（3）追加；还有下一页时 loadState 为 5 */
class FansDataHandler extends Handler {
	private HisHerFansActivity activity;

	FansDataHandler(HisHerFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared on every result, whether the load failed or not.
		activity.loading = false;
		List list = (List) msg.obj;
		if (list != null) {
			if (msg.what != 3) activity.dataList.clear();
			activity.dataList.addAll(list);
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 3) {
			// A failed next page steps page back by one.
			activity.page--;
		}
		// Progress is 1 when the load failed and nothing is shown, 3 for an empty success, and 2
		// otherwise.
		activity.progressLayout.setProgress(list == null && activity.dataList.isEmpty() ? 1 : activity.dataList.isEmpty() ? 3 : 2);
		// arg1 is the server's total: 15 of 20 loaded gives 5, 20 of 20 gives 6, and a failure
		// gives 6.
		activity.loadState = list != null && activity.dataList.size() < msg.arg1 ? 5 : 6;
		activity.footerProgress.setVisibility(View.GONE);
		activity.footerText.setText(list == null ? "加载失败" : activity.loadState == 5 ? "上拉加载更多" : "已全部加载");
		if (msg.what == 2) activity.listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
	}
}

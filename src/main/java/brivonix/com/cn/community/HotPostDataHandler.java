/*
 * Takes HotPostLoadThread results on the UI thread and updates the hot post list, footer and
 * progress layout.
 */
package brivonix.com.cn.community;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;
import java.util.List;

/**
 * 热帖：首次/刷新换掉列表，下一页接在后面；满一页时 loadState 为 5，可继续加载
 */
class HotPostDataHandler extends Handler {
	private final HotPReActivity activity;

	HotPostDataHandler(HotPReActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		List page = (List) msg.obj;
		activity.loading = false;
		activity.footerProgress.setVisibility(View.GONE);
		if (page == null) {
			// A failure keeps loadState 5 so that pulling up retries; a failed next page also
			// steps page back by one.
			activity.loadState = 5;
			activity.footerText.setText("加载失败，上拉重试");
			if (msg.what == 3) activity.page--;
		} else {
			if (msg.what != 3) activity.dataList.clear();
			activity.dataList.addAll(page);
			activity.adapter.notifyDataSetChanged();
			// With PAGE_SIZE 10, a page of 10 posts gives 5, while a page of 4 gives 4 and ends
			// loading.
			activity.loadState = page.size() < ForumRequest.PAGE_SIZE ? 4 : 5;
			activity.footerText.setText(activity.loadState == 5 ? "上拉加载更多" : "已全部加载");
		}
		// Progress is 2 when any post is shown; otherwise it is 1 after a failure and 3 for an
		// empty result.
		activity.progressLayout.setProgress(activity.dataList.size() > 0 ? 2 : page == null ? 1 : 3);
		if (msg.what == 2) {
			activity.listView.setLastUpdated("最近更新：" + new Date().toLocaleString());
		}
	}
}

/*
 * Applies a loaded page of floor replies to BBsMoreReplyActivity on the UI thread. It keeps page,
 * state and the footer text in step with the list.
 */
package brivonix.com.cn.community;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;
import java.util.List;

/**
 * 楼层回复取回后：首次、刷新和发表后（1、2、5）替换列表，加载更多（3）追加；还有下一页时 state 为 5
 */
class ReplyHandler extends Handler {
	private BBsMoreReplyActivity activity;

	ReplyHandler(BBsMoreReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		List list = (List) msg.obj;
		if (list != null) {
			if (msg.what != 3) activity.replies.clear();
			activity.replies.addAll(list);
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 3) {
			// A failed load-more undoes the page increment so the next pull asks for that page
			// again.
			activity.page--;
		}
		activity.state = list != null && activity.replies.size() < msg.arg1 ? 5 : 6;
		activity.footerProgress.setVisibility(View.GONE);
		// Failure takes priority over everything else, and an empty complete list reads as no
		// replies rather than all loaded.
		activity.footerText.setText(list == null ? "加载失败" : activity.state == 5 ? "上拉加载更多" : activity.replies.isEmpty() ? "暂无回复" : "已全部加载");
		if (msg.what == 2) activity.listView.setLastUpdated("最近更新：" + new Date().toLocaleString());
	}
}

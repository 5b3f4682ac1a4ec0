/*
 * Handles results like PosListHandler does, but for PostListActivity. The flags and footer are
 * reset, postItems is replaced (types 1 and 2) or appended (type 3), and loadState becomes 4 once
 * postItems reaches the total in arg1. After a successful first load with searchCriteria set,
 * searchService's history is rewritten.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Puts a page from LoadPostListTask into the list (type 1 first load, 2 refresh, 3 next page). A
 * first load also records the search in the history: a new one is added, the same filters made
 * again replace their older entry, a re-run history entry stays as it is.
 */
class PostListHandler extends Handler {
	private final PostListActivity activity;

	PostListHandler(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ArrayList list = (ArrayList) msg.obj;
		activity.isLoading = false;
		activity.loadState = 5;
		activity.footerProgress.setVisibility(View.GONE);
		if (msg.what == 2)
			activity.listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
		if (list == null) {
			// Stepping pageIndex back keeps the next scroll on the page that failed.
			if (msg.what == 3)
				activity.pageIndex--;
			activity.footerText.setText("加载失败，滑动重试");
			if (activity.postItems.isEmpty())
				activity.progressLayout.setProgress(1);
			return;
		}
		if (msg.what != 3)
			activity.postItems.clear();
		activity.postItems.addAll(list);
		activity.listAdapter.notifyDataSetChanged();
		if (activity.postItems.size() >= msg.arg1) {
			activity.loadState = 4;
			activity.footerText.setText("已全部加载");
		} else {
			activity.footerText.setText("上拉加载更多");
		}
		activity.progressLayout.setProgress(activity.postItems.isEmpty() ? 3 : 2);
		if (msg.what == 1 && activity.searchCriteria != null) {
			List history = activity.searchService.getAll();
			// "none" from comparing against the whole history skips saving. Otherwise every single
			// entry that compares as "update" is removed, the criteria get the total count and go
			// first, and the whole list is saved back. History [A, B] with B an update becomes
			// [criteria, A].
			if (!activity.compareSearch(history, activity.searchCriteria).equals("none")) {
				for (Iterator it = history.iterator(); it.hasNext();)
					if (activity.compareSearch(Collections.singletonList(it.next()), activity.searchCriteria).equals("update"))
						it.remove();
				activity.searchCriteria.setResultCount(msg.arg1);
				history.add(0, activity.searchCriteria);
				activity.searchService.saveAll(history);
			}
		}
	}
}

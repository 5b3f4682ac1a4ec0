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
		PostListActivity a = activity;
		ArrayList list = (ArrayList) msg.obj;
		a.isLoading = false;
		a.loadState = 5;
		a.footerProgress.setVisibility(View.GONE);
		if (msg.what == 2)
			a.listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
		if (list == null) {
			if (msg.what == 3)
				a.pageIndex--;
			a.footerText.setText("加载失败，滑动重试");
			if (a.postItems.isEmpty())
				a.progressLayout.setProgress(1);
			return;
		}
		if (msg.what != 3)
			a.postItems.clear();
		a.postItems.addAll(list);
		a.listAdapter.notifyDataSetChanged();
		if (a.postItems.size() >= msg.arg1) {
			a.loadState = 4;
			a.footerText.setText("已全部加载");
		} else {
			a.footerText.setText("上拉加载更多");
		}
		a.progressLayout.setProgress(a.postItems.isEmpty() ? 3 : 2);
		if (msg.what == 1 && a.searchCriteria != null) {
			List history = a.searchService.getAll();
			if (!a.compareSearch(history, a.searchCriteria).equals("none")) {
				for (Iterator it = history.iterator(); it.hasNext();)
					if (a.compareSearch(Collections.singletonList(it.next()), a.searchCriteria).equals("update"))
						it.remove();
				a.searchCriteria.setResultCount(msg.arg1);
				history.add(0, a.searchCriteria);
				a.searchService.saveAll(history);
			}
		}
	}
}

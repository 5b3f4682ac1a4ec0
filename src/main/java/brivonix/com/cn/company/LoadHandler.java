/*
 * Applies one page of resume search results on the main thread: it clears the loading state,
 * parses the list array and either replaces or appends the resumes.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import brivonix.com.cn.model.ResumeItem;

/**
 * 简历搜索结果：1 首次加载、2 下拉刷新、3 下一页
 */
class LoadHandler extends Handler {
	private SearchResumeListActivity activity;

	LoadHandler(SearchResumeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		activity.listView.setTag(null);
		activity.footerProgress.setVisibility(View.GONE);
		if (msg.what == 2) {
			activity.listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
		}
		try {
			JSONArray list = new JSONObject((String) msg.obj).getJSONArray("list");
			// Only a next page (what 3) appends; first load and refresh start over.
			if (msg.what != 3) {
				activity.resumes.clear();
			}
			for (int i = 0; i < list.length(); i++) {
				activity.resumes.add(new ResumeItem(list.getJSONObject(i)));
			}
			activity.adapter.notifyDataSetChanged();
			// A full page of 10 sets loadState 5 and shows "more"; 7 rows, for example, set 0 and
			// show that everything is loaded.
			activity.loadState = list.length() >= 10 ? 5 : 0;
			activity.footerText.setText(activity.loadState == 5 ? "更多" : "已全部加载");
			activity.progressLayout.setProgress(activity.resumes.size() == 0 ? 3 : 2);
		} catch (Exception e) {
			// Failure sets loadState back to 5, so scrolling can try again.
			activity.loadState = 5;
			activity.footerText.setText("加载失败");
			if (msg.what == 3) {
				// A failed next page steps pageIndex back so the retry asks for the same page; a
				// failed first load or refresh shows the error page instead.
				activity.pageIndex--;
			} else {
				activity.progressLayout.setProgress(1);
			}
		}
	}
}

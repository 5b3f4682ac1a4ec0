package brivonix.com.cn.activity;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import brivonix.com.cn.callback.ResponseCallback;
import brivonix.com.cn.model.PostItem;

/** Adds a page of recommendations to the list, each unchecked, and moves lastId on. */
class RecommCallback implements ResponseCallback {
	private final SysRecommPostsActivity activity;

	RecommCallback(SysRecommPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		SysRecommPostsActivity a = activity;
		a.footerProgress.setVisibility(View.GONE);
		try {
			JSONObject json = new JSONObject(response);
			JSONArray list = json.getJSONArray("list");
			if (a.page == 1) {
				a.posts.clear();
				a.checkedFlags.clear();
			}
			for (int i = 0; i < list.length(); i++) {
				a.posts.add(new PostItem(list.getJSONObject(i)));
				a.checkedFlags.add(Boolean.FALSE);
			}
			a.lastId = json.optString("lastId", a.lastId);
			a.footerText.setText(list.length() == 0 ? "没有更多职位了" : "上拉加载更多");
			a.adapter.notifyDataSetChanged();
			a.progressLayout.setProgress(a.posts.isEmpty() ? 3 : 2);
			// no page left: keep the footer from asking again
			a.loading = list.length() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			a.page--;
			a.loading = false;
			a.footerText.setText("加载失败，滑动重试");
			if (a.posts.isEmpty())
				a.progressLayout.setProgress(1);
		}
	}
}

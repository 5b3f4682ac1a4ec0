/*
 * Parses a page of recommended posts and updates the list, the footer text and the progress
 * layout. On a parse failure it steps the page number back so the same page is asked for again.
 */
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
		activity.footerProgress.setVisibility(View.GONE);
		try {
			JSONObject json = new JSONObject(response);
			JSONArray list = json.getJSONArray("list");
			// Page 1 replaces the list. checkedFlags is cleared along with posts so the two stay
			// the same length.
			if (activity.page == 1) {
				activity.posts.clear();
				activity.checkedFlags.clear();
			}
			for (int i = 0; i < list.length(); i++) {
				activity.posts.add(new PostItem(list.getJSONObject(i)));
				activity.checkedFlags.add(Boolean.FALSE);
			}
			// If the answer has no lastId, the previous one is kept.
			activity.lastId = json.optString("lastId", activity.lastId);
			activity.footerText.setText(list.length() == 0 ? "没有更多职位了" : "上拉加载更多");
			activity.adapter.notifyDataSetChanged();
			// The layout gets 3 when nothing is left to show, and 2 otherwise.
			activity.progressLayout.setProgress(activity.posts.isEmpty() ? 3 : 2);
			// no page left: keep the footer from asking again
			activity.loading = list.length() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			// Steps page back so a retry asks for this page again.
			activity.page--;
			activity.loading = false;
			activity.footerText.setText("加载失败，滑动重试");
			// The failure state only replaces the list when nothing is already shown.
			if (activity.posts.isEmpty())
				activity.progressLayout.setProgress(1);
		}
	}
}

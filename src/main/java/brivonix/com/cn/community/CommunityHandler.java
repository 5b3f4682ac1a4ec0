/*
 * Replaces the community page's four lists from one LoadDataTask result, in the order hot, latest,
 * followed and attention, then rebuilds the views.
 */
package brivonix.com.cn.community;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 社区首页：换上 LoadDataTask 取到的四个列表并重建页面，任一失败时显示点击重试
 */
class CommunityHandler extends Handler {
	private final CommunityActivity activity;

	CommunityHandler(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		List[] lists = (List[]) msg.obj;
		// The refresh spinner stops on every result.
		activity.refreshLayout.setRefreshing(false);
		for (List list : lists) {
			// A single null list aborts before any list is cleared, so the old content stays.
			if (list == null) {
				activity.progressLayout.setProgress(1);
				return;
			}
		}
		List[] targets = { activity.hotPosts, activity.latestPosts, activity.followedBlocks, activity.attentionBlocks };
		for (int i = 0; i < targets.length; i++) {
			targets[i].clear();
			targets[i].addAll(lists[i]);
		}
		activity.refreshViews();
		activity.progressLayout.setProgress(2);
	}
}

/*
 * Fetches postDetail.do in the background and copies the post's flags and counters onto
 * PostDetailActivity. The floor list is handed over through activity.newPosts, and a LOADED
 * message with loadType and count is always sent afterwards.
 */
package brivonix.com.cn.community;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import java.util.List;

import brivonix.com.cn.bean.ZhiyouPostDetail;

/**
 * 取帖子详情和一页楼层：首次加载与刷新（1000/1002）取第 1 页且帖子本身排在第 0 项，1001 取 pageNumber 页
 */
class LoadPostsTask implements Runnable {
	private PostDetailActivity activity;
	private int loadType;
	private String userId;

	LoadPostsTask(PostDetailActivity activity, int loadType, String userId) {
		this.activity = activity;
		this.loadType = loadType;
		this.userId = userId;
	}

	@Override
	public void run() {
		// Stays null if the request or parse fails early, and the message then reports count 0.
		List<ZhiyouPostDetail> posts = null;
		try {
			JSONObject json = ForumRequest.post(activity, "postDetail.do", "forumUserId", userId, "postsId", activity.postBean.getPostsId(),
					"page", "" + (loadType == 1001 ? activity.pageNumber : 1), "pageSize", "" + activity.pageSize);
			// Detail and list are parsed from the same response; a null response throws here, and
			// every field below is skipped.
			ZhiyouPostDetail detail = activity.parsePostDetail(json.toString());
			posts = activity.parsePostList(json.getString("list"));
			activity.isAdmin = detail.getIsAdmin();
			activity.isLocked = json.getString("isLocked");
			activity.isFavorite = detail.getIsBest();
			activity.isRecommended = detail.getIsRecommend();
			activity.isLiked = "1".equals(detail.getPostsIsPraised());
			activity.isCollected = "1".equals(detail.getPostsIsCollected());
			// Counters arrive as strings. If one fails to parse, posts is already set, so the list
			// is still delivered, without the post itself at index 0.
			activity.praiseCount = Integer.parseInt(detail.getPostsPraiseCount());
			activity.favoriteCount = Integer.parseInt(detail.getCollectCount());
			activity.commentCount = Integer.parseInt(detail.getDynamicCount());
			// On first load and refresh the post itself becomes item 0, so count includes it: 19
			// floors give a count of 20.
			if (loadType != 1001) {
				activity.postDetail = detail;
				posts.add(0, detail);
			}
		} catch (Exception e) {
		}
		// Written before the message is sent, so the handler reads this result.
		activity.newPosts = posts;
		Message msg = activity.messageHandler.obtainMessage(PostDetailHandler.LOADED);
		Bundle data = new Bundle();
		data.putInt("loadType", loadType);
		data.putInt("count", posts == null ? 0 : posts.size());
		msg.setData(data);
		msg.sendToTarget();
	}
}

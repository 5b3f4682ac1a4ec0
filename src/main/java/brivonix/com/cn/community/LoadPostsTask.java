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
		PostDetailActivity a = activity;
		List<ZhiyouPostDetail> posts = null;
		try {
			JSONObject json = ForumRequest.post(a, "postDetail.do", "forumUserId", userId, "postsId", a.postBean.getPostsId(),
					"page", "" + (loadType == 1001 ? a.pageNumber : 1), "pageSize", "" + a.pageSize);
			ZhiyouPostDetail detail = a.parsePostDetail(json.toString());
			posts = a.parsePostList(json.getString("list"));
			a.isAdmin = detail.getIsAdmin();
			a.isLocked = json.getString("isLocked");
			a.isFavorite = detail.getIsBest();
			a.isRecommended = detail.getIsRecommend();
			a.isLiked = "1".equals(detail.getPostsIsPraised());
			a.isCollected = "1".equals(detail.getPostsIsCollected());
			a.praiseCount = Integer.parseInt(detail.getPostsPraiseCount());
			a.favoriteCount = Integer.parseInt(detail.getCollectCount());
			a.commentCount = Integer.parseInt(detail.getDynamicCount());
			if (loadType != 1001) {
				a.postDetail = detail;
				posts.add(0, detail);
			}
		} catch (Exception e) {
		}
		a.newPosts = posts;
		Message msg = a.messageHandler.obtainMessage(PostDetailHandler.LOADED);
		Bundle data = new Bundle();
		data.putInt("loadType", loadType);
		data.putInt("count", posts == null ? 0 : posts.size());
		msg.setData(data);
		msg.sendToTarget();
	}
}

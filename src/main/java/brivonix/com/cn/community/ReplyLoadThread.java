/*
 * Fetches replies off the UI thread through ForumRequest.post. It always sends one message, even
 * after an error, so the loading flag set here gets cleared.
 */
package brivonix.com.cn.community;

import android.os.Handler;

import org.json.JSONObject;

import java.util.List;

import brivonix.com.cn.bean.BbsReplyList;
import brivonix.com.cn.util.JsonUtil;

/**
 * 取一个楼层的回复（每页 15 条）；type 5（发表回复后）从头取到当前页。结果为 what=type、obj=列表（失败为 null）、arg1=总数
 */
class ReplyLoadThread extends Thread {
	private BBsMoreReplyActivity activity;
	private Handler handler;
	private int page;
	private int type;

	ReplyLoadThread(BBsMoreReplyActivity activity, Handler handler, int page, int type) {
		this.activity = activity;
		this.handler = handler;
		this.page = page;
		this.type = type;
		activity.loading = true;
	}

	@Override
	public void run() {
		List list = null;
		int count = 0;
		try {
			JSONObject json = ForumRequest.post(activity, "replyList.do", "postsId", activity.postsId, "applyId", activity.postDetail.getApplyId(),
					"page", type == 5 ? "1" : "" + page, "pageSize", "" + (type == 5 ? page * 15 : 15));
			list = JsonUtil.parseList(json.getString("list"), BbsReplyList.class);
			count = json.getInt("count");
		} catch (Exception e) {
		}
		handler.obtainMessage(type, count, 0, list).sendToTarget();
	}
}

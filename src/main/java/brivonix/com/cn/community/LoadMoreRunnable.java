/*
 * Requests one page of blocks.do and parses it into WonderfulBlockActivity.loadedItems. It then
 * sends msgLoadDone with the page number in arg1 and the server's total under "count".
 */
package brivonix.com.cn.community;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import brivonix.com.cn.bean.ZhiyouBlockBean;

/**
 * 精彩版块的一页（按关注人数排列）放进 loadedItems，总数随消息带回
 */
class LoadMoreRunnable implements Runnable {
	private final WonderfulBlockActivity activity;
	private final String pageSize;
	private final int page;

	LoadMoreRunnable(WonderfulBlockActivity activity, String pageSize, int page) {
		this.activity = activity;
		this.pageSize = pageSize;
		this.page = page;
	}

	@Override
	public void run() {
		JSONObject json = ForumRequest.post(activity, "blocks.do", "page", "" + page, "pageSize", pageSize);
		if (json == null) {
			// On a null response loadedItems keeps its old value and only msgLoadFailed is sent.
			activity.handler.sendEmptyMessage(activity.msgLoadFailed);
			return;
		}
		// loadedItems is written before the message is sent, so the handler reads this page.
		activity.loadedItems = ForumRequest.parse(json, ZhiyouBlockBean[].class);
		Message msg = activity.handler.obtainMessage(activity.msgLoadDone, page, 0);
		Bundle bundle = new Bundle();
		// optInt gives 0 when "count" is missing.
		bundle.putInt("count", json.optInt("count"));
		msg.setData(bundle);
		msg.sendToTarget();
	}
}

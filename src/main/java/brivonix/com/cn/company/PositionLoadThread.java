/*
 * Fetches all of the company's active posts in one request and sends them to the handler, with
 * their count as arg1.
 */
package brivonix.com.cn.company;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.model.JobPost;

/** 加载企业的有效职位（服务器一次给出全部）：what = loadType，obj = 职位（失败为null），arg1 = 总数 */
class PositionLoadThread extends Thread {
	private Context context;
	private Handler handler;
	private int loadType;

	PositionLoadThread(SelPopularizePosActivity activity, Handler handler, int loadType, int page) {
		this.context = activity;
		this.handler = handler;
		this.loadType = loadType;
	}

	@Override
	public void run() {
		ArrayList<JobPost> posts = JobCategoryTask.fetchPosts(context, HttpUrlConstants.URL_54);
		Message msg = handler.obtainMessage(loadType, posts);
		// arg1 equals the list size, so PayedListHandler.fill finds nothing more to load and
		// returns 4.
		msg.arg1 = posts == null ? 0 : posts.size();
		handler.sendMessage(msg);
	}
}

/*
 * On a background thread, posts userId, activity.posId and the given state to URL_66. The raw
 * reply goes to the activity's actionHandler as message what 0.
 */
package brivonix.com.cn.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 变更职位状态（state 为操作码），结果交给 actionHandler
 */
class PostStatusTask extends Thread {
	private PostDetailActivity activity;
	private int state;

	PostStatusTask(PostDetailActivity activity, int state) {
		this.activity = activity;
		this.state = state;
	}

	@Override
	public void run() {
		// The parameters are built in run, so posId is read when the thread runs, not when it is
		// created.
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		p.add(new BasicNameValuePair("posId", activity.posId));
		p.add(new BasicNameValuePair("state", String.valueOf(state)));
		activity.actionHandler.obtainMessage(0, HttpPoster.post(HttpUrlConstants.URL_66, p, activity)).sendToTarget();
	}
}

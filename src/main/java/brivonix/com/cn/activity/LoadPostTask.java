/*
 * Fetches one post's detail for the current user on a worker thread and passes the raw response
 * string to postHandler as what 0.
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
 * 取职位详情，结果交给 postHandler
 */
class LoadPostTask extends Thread {
	private PostDetailActivity activity;

	LoadPostTask(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		// posId is read when run starts, so it must be set before the thread is started.
		p.add(new BasicNameValuePair("posId", activity.posId));
		activity.postHandler.obtainMessage(0, HttpPoster.post(HttpUrlConstants.URL_82, p, activity)).sendToTarget();
	}
}

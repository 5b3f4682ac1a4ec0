/*
 * Posts the user id and resume id to the resume detail endpoint and hands the raw reply to
 * dataHandler as message 0. fetch is static, so it can make the same call without a task. It
 * blocks until the reply arrives, so run has to be executed off the main thread.
 */
package brivonix.com.cn.company;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 取简历详情（服务器同时记下查看并扣除可查看简历数），结果交给 dataHandler
 */
class FetchResumeTask implements Runnable {
	private ResumeDetailActivity activity;

	FetchResumeTask(ResumeDetailActivity activity) {
		this.activity = activity;
	}

	static String fetch(ResumeDetailActivity activity) {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		// resumeId must be set on the activity before the task runs.
		p.add(new BasicNameValuePair("resumeId", activity.resumeId));
		return HttpPoster.post(HttpUrlConstants.URL_81, p, activity);
	}

	public void run() {
		activity.dataHandler.obtainMessage(0, fetch(activity)).sendToTarget();
	}
}

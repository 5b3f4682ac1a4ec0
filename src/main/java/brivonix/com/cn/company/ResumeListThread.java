/*
 * Posts the user id, the activity's jobType as post_kind, its region as expect_area and the page
 * number to the same resume search endpoint LoadResumesTask uses. The raw reply goes to the
 * handler with what set to action.
 */
package brivonix.com.cn.company;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 推荐简历：求职意向符合职位类别和工作地点的简历，一页
 */
class ResumeListThread extends Thread {
	private OSRecommandResume activity;
	private Handler handler;
	private int action;
	private int page;

	ResumeListThread(OSRecommandResume activity, Handler handler, int action, int page) {
		this.activity = activity;
		this.handler = handler;
		this.action = action;
		this.page = page;
	}

	@Override
	public void run() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		// jobType and region are read when the thread runs, so they reflect the latest select call
		// from the post menu.
		p.add(new BasicNameValuePair("post_kind", activity.jobType));
		p.add(new BasicNameValuePair("expect_area", activity.region));
		p.add(new BasicNameValuePair("page", String.valueOf(page)));
		handler.obtainMessage(action, HttpPoster.post(HttpUrlConstants.URL_40, p, activity)).sendToTarget();
	}
}

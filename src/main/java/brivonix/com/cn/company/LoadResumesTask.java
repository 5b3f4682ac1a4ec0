/*
 * Posts the search criteria held on SearchResumeListActivity, together with the user id and a page
 * number, to the resume search endpoint on a worker thread. The raw reply goes to the given
 * handler with what set to updateType and is null when the request fails.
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
 * 按搜索条件取一页简历；消息 what 为 updateType，obj 为回答（失败为 null）
 */
class LoadResumesTask extends Thread {
	private SearchResumeListActivity activity;
	private Handler handler;
	private int updateType;
	private int page;

	LoadResumesTask(SearchResumeListActivity activity, Handler handler, int updateType, int page) {
		this.activity = activity;
		this.handler = handler;
		this.updateType = updateType;
		this.page = page;
	}

	@Override
	public void run() {
		// Every criterion is sent even when it is an empty string.
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		p.add(new BasicNameValuePair("keyword", activity.keyword));
		p.add(new BasicNameValuePair("post_kind", activity.postKind));
		p.add(new BasicNameValuePair("expect_area", activity.expectArea));
		p.add(new BasicNameValuePair("work_year", activity.workYear));
		p.add(new BasicNameValuePair("edu_requirement", activity.eduRequirement));
		p.add(new BasicNameValuePair("age", activity.age));
		p.add(new BasicNameValuePair("sex", activity.sex));
		p.add(new BasicNameValuePair("update_time", activity.updateTime));
		p.add(new BasicNameValuePair("page", String.valueOf(page)));
		// The activity's fields are read when the thread runs, not when it is constructed, so the
		// criteria sent are the ones current at that moment.
		handler.obtainMessage(updateType, HttpPoster.post(HttpUrlConstants.URL_40, p, activity)).sendToTarget();
	}
}

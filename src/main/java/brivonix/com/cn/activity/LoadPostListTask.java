/*
 * On a worker thread, turns the activity's current search filters into request parameters for one
 * page. It sends the message that PostLoadThread.fetch builds from URL_1 to the given handler.
 */
package brivonix.com.cn.activity;

import android.os.Handler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.session.UserSession;

/** One page of the search form's results, handed to the handler as PostLoadThread does. */
class LoadPostListTask extends Thread {
	private final PostListActivity activity;
	private final Handler handler;
	/**
	 * Passed through to fetch unchanged.
	 */
	private final int pullState;
	private final int page;

	LoadPostListTask(PostListActivity activity, Handler handler, int pullState, int page) {
		this.activity = activity;
		this.handler = handler;
		this.pullState = pullState;
		this.page = page;
	}

	@Override
	public void run() {
		// The filters are read when the thread runs, not when it is created, so edits made in
		// between are included.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		params.add(new BasicNameValuePair("keyword", activity.keywordFilter));
		params.add(new BasicNameValuePair("region", activity.regionFilter));
		params.add(new BasicNameValuePair("category", activity.categoryFilter));
		params.add(new BasicNameValuePair("degree", activity.degreeFilter));
		params.add(new BasicNameValuePair("experience", activity.experienceFilter));
		params.add(new BasicNameValuePair("salary", activity.salaryFilter));
		params.add(new BasicNameValuePair("scale", activity.scaleFilter));
		// industry is sent only when a search criteria object exists; otherwise the key is left
		// out of the request.
		if (activity.searchCriteria != null)
			params.add(new BasicNameValuePair("industry", activity.searchCriteria.getIndustryCode()));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		handler.sendMessage(PostLoadThread.fetch(activity, HttpUrlConstants.URL_1, params, pullState));
	}
}

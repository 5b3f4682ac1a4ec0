/*
 * Sends the feedback form (user id, email and content) on a worker thread and reports 0 or 1 to
 * AdviceActivity.handler.
 */
package brivonix.com.cn.activity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 提交意见反馈：成功时发送消息 0，失败时 1
 */
class AdviceSubmitThread extends Thread {
	private AdviceActivity activity;

	AdviceSubmitThread(AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		params.add(new BasicNameValuePair("email", activity.emailEdit.getText().toString()));
		params.add(new BasicNameValuePair("content", activity.contentEdit.getText().toString()));
		// Starts as failure; only a parsed reply with result 0 changes it, so exceptions and other
		// results all report 1.
		int what = 1;
		try {
			if (new JSONObject(HttpPoster.post(HttpUrlConstants.URL_23, params, activity)).getInt("result") == 0)
				what = 0;
		} catch (Exception e) {
		}
		activity.handler.sendEmptyMessage(what);
	}
}

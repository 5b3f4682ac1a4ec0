/*
 * Posts an interview invitation built from the activity's fields and message text, then hands the
 * raw reply string to the activity's handler as what 2. The fields are read when the thread runs,
 * not when it is created, so they must already be set before start is called. The handler receives
 * the reply as HttpPoster returns it and has to parse it itself.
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
 * 发送面试邀请，结果交给 handler（what 2）
 */
class SendInviteThread extends Thread {
	private InviteInterviewActivity activity;

	SendInviteThread(InviteInterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		p.add(new BasicNameValuePair("resId", activity.resId));
		p.add(new BasicNameValuePair("positionId", activity.jobPosition));
		p.add(new BasicNameValuePair("interviewDate", activity.interviewDate));
		// The message text is taken at run time, so any edits made before start are included.
		p.add(new BasicNameValuePair("content", activity.messageEdit.getText().toString()));
		p.add(new BasicNameValuePair("userEmail", activity.userEmail));
		// obj is the unparsed reply string, and what the handler gets on failure is whatever
		// HttpPoster returns.
		activity.handler.obtainMessage(2, HttpPoster.post(HttpUrlConstants.URL_61, p, activity)).sendToTarget();
	}
}

/*
 * Fetches the employer's jobs through JobCategoryTask.fetchPosts with URL_54 off the UI thread. It
 * posts the result, a list or null, to the given handler as message what 0.
 */
package brivonix.com.cn.activity;

import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.company.JobCategoryTask;

/**
 * 取本企业有效的职位（List&lt;JobPost&gt;，失败为 null）
 */
class PositionLoadThread extends Thread {
	private InviteInterviewActivity activity;
	private Handler handler;

	PositionLoadThread(InviteInterviewActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.obtainMessage(0, JobCategoryTask.fetchPosts(activity, HttpUrlConstants.URL_54)).sendToTarget();
	}
}

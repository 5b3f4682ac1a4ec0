/*
 * Fetches one page of messages for the activity's targetId, using the activity's pageSize, and
 * posts the reply to the activity's handler with code 1.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.common.http.HttpUrlConstants;

class LoadMessagesThread extends Thread {
	private HRMessageDetail activity;
	private int pageIndex;

	LoadMessagesThread(HRMessageDetail activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(1,
				CircleRequest.post(activity, HttpUrlConstants.URL + "/message/getMessageList.do",
						"targetId", activity.targetId, "pageIndex", String.valueOf(pageIndex),
						"pageSize", String.valueOf(activity.pageSize))).sendToTarget();
	}
}

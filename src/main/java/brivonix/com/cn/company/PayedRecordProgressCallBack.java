/*
 * On retry, resets EnterprisePayedRecordActivity's progress and reloads from page 1 as a first
 * load (action 1) through its handler.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.widget.ProgressCallback;

class PayedRecordProgressCallBack implements ProgressCallback {
	private EnterprisePayedRecordActivity activity;

	PayedRecordProgressCallBack(EnterprisePayedRecordActivity activity) {
		this.activity = activity;
	}

	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.page = 1;
		activity.loadData(activity.page, activity.handler, 1);
	}
}

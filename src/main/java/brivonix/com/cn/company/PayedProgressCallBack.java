/*
 * A retry from EnterprisePayedActivity's progress layout simply calls the activity's reload.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.widget.ProgressCallback;

class PayedProgressCallBack implements ProgressCallback {
	private EnterprisePayedActivity activity;

	PayedProgressCallBack(EnterprisePayedActivity activity) {
		this.activity = activity;
	}

	public void onRetry() {
		activity.reload();
	}
}

/*
 * Retry action of the VIP center: it shows the loading state again and restarts loading the
 * service records.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.widget.ProgressCallback;

class CompanyVipCenterCallback implements ProgressCallback {
	private CompanyVipCenterActivity activity;

	CompanyVipCenterCallback(CompanyVipCenterActivity activity) {
		this.activity = activity;
	}

	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.loadRecords();
	}
}

/*
 * Restarts the VIP package load on retry: the progress goes back to 0 and a new LoadPackagesTask
 * runs.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.widget.ProgressCallback;

class VipProgressCallBack implements ProgressCallback {
	private VipPackageActivity activity;

	VipProgressCallBack(VipPackageActivity activity) {
		this.activity = activity;
	}

	public void onRetry() {
		activity.progressLayout.setProgress(0);
		new LoadPackagesTask(activity).execute();
	}
}

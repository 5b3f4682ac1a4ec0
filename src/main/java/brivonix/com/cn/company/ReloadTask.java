/*
 * Fetches the resume again on a worker thread and posts the result to the activity's updateHandler
 * as what 0.
 */
package brivonix.com.cn.company;

/**
 * 购买或完善信息返回后重新取简历，结果交给 updateHandler
 */
class ReloadTask extends Thread {
	private ResumeDetailActivity activity;

	ReloadTask(ResumeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateHandler.obtainMessage(0, FetchResumeTask.fetch(activity)).sendToTarget();
	}
}

/*
 * Fetches the company's basic info on a worker thread and posts it to the activity's loadHandler
 * as what 0.
 */
package brivonix.com.cn.company;

/**
 * 加载企业信息，用于预填发布职位的联系方式
 */
class LoadInfoThread extends Thread {
	private PublishPostActivity activity;

	LoadInfoThread(PublishPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadHandler.obtainMessage(0, CompanyBasicInfoLoadThread.fetch(activity)).sendToTarget();
	}
}

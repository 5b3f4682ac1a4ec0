/*
 * Reruns the company info load and sends a non-null result to the activity's handler as what 2; a
 * null result is dropped.
 */
package brivonix.com.cn.company;

/**
 * 后台刷新企业信息：失败时不改变界面
 */
class RefreshCompanyTask extends CompanyInfoTask {

	RefreshCompanyTask(EmployActivity activity) {
		super(activity);
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			activity.handler.obtainMessage(2, result).sendToTarget();
		}
	}
}

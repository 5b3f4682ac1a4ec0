/*
 * One retry callback serves two screens; each constructor sets exactly one of the two activity
 * fields.
 */
package brivonix.com.cn.company;

/**
 * 点击重试：重新加载企业信息或简历
 */
class ProgressCallback implements brivonix.com.cn.widget.ProgressCallback {
	private EmployActivity employActivity;
	private ResumeDetailActivity resumeActivity;

	ProgressCallback(EmployActivity activity) {
		employActivity = activity;
	}

	ProgressCallback(ResumeDetailActivity activity) {
		resumeActivity = activity;
	}

	public void onRetry() {
		// employActivity is checked first; when it is unset, resumeActivity must be non-null.
		if (employActivity != null) {
			employActivity.progressLayout.setProgress(0);
			new CompanyInfoTask(employActivity).execute();
		} else {
			resumeActivity.progressLayout.setProgress(0);
			resumeActivity.fetchResume();
		}
	}
}

/*
 * On retry, reloads the post menu first when it is empty; otherwise it reloads page 1 of
 * recommended resumes.
 */
package brivonix.com.cn.company;

class ResumeProgressCallBack implements brivonix.com.cn.widget.ProgressCallback {
	private OSRecommandResume activity;

	ResumeProgressCallBack(OSRecommandResume activity) {
		this.activity = activity;
	}

	public void onRetry() {
		activity.progressLayout.setProgress(0);
		if (activity.menuItems.size() == 0) {
			new JobCategoryTask(activity).execute(new Void[0]);
		} else {
			activity.page = 1;
			activity.loadData(1, activity.handler, 1);
		}
	}
}

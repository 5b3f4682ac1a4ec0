/*
 * One retry callback shared by two screens. The constructor used sets exactly one field, and
 * onRetry branches on whether seekJob is non-null. Both branches reset the progress layout to 0
 * before reloading. The interface is named in full because this class has the same simple name.
 */
package brivonix.com.cn.activity;

/** Retry of a screen's ProgressLayout: loads MySeekJob's user info or PersonalMein's photos again. */
class ProgressCallback implements brivonix.com.cn.widget.ProgressCallback {
	private MySeekJobActivity seekJob;
	private PersonalMeinActivity mein;

	ProgressCallback(MySeekJobActivity activity) {
		seekJob = activity;
	}

	ProgressCallback(PersonalMeinActivity activity) {
		mein = activity;
	}

	@Override
	public void onRetry() {
		if (seekJob != null) {
			seekJob.progressLayout.setProgress(0);
			seekJob.loadUserInfo();
		} else {
			mein.progressLayout.setProgress(0);
			new LoadImagesTask(mein).execute();
		}
	}
}

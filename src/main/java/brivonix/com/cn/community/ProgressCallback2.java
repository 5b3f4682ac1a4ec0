package brivonix.com.cn.community;

class ProgressCallback2 implements brivonix.com.cn.widget.ProgressCallback {
	private final CommunityActivity activity;

	ProgressCallback2(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		new LoadDataTask(activity).execute();
	}
}

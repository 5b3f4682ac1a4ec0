package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class ProgressCallback4 implements ProgressCallback {
	private BrivonixResumePreviewActivity activity;

	ProgressCallback4(BrivonixResumePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.loadResume();
	}
}

/*
 * Retry for the resume preview: the progress layout goes back to 0, then loadResume starts a fresh
 * load.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class PreviewRetryCallback implements ProgressCallback {
	private BrivonixResumePreviewActivity activity;

	PreviewRetryCallback(BrivonixResumePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.loadResume();
	}
}

/*
 * Deferred task that asks PostDetailActivity to show the keyboard when it runs.
 */
package brivonix.com.cn.community;

class InputBarShownRunnable implements Runnable {
	private PostDetailActivity activity;

	InputBarShownRunnable(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showKeyboard();
	}
}

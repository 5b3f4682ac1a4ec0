/*
 * Runs the page request on a new thread because it blocks. It then sends the response as message
 * 0, so the parsing and view updates happen on the handler's thread.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.callback.PageListener;

/** Fetches the next page of recommendations; the handler passes it to the screen's callback. */
class RecommPageListener implements PageListener {
	private final SysRecommPostsActivity activity;

	RecommPageListener(SysRecommPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadPage(final int page) {
		new Thread() {
			@Override
			public void run() {
				String response = LoadRecommTask.request(activity, page);
				activity.handler.sendMessage(activity.handler.obtainMessage(0, response));
			}
		}.start();
	}
}

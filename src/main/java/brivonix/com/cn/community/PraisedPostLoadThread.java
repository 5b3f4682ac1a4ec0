/*
 * Loads one page of praisers for activity.postId through AttentionLoadThread, parsing PraisedUser
 * entries, and marks the screen as loading.
 */
package brivonix.com.cn.community;

import android.os.Handler;

class PraisedPostLoadThread extends AttentionLoadThread {
	PraisedPostLoadThread(PraisedPostActivity activity, Handler handler, int dataSrc, int page) {
		super(activity, handler, "postsId", activity.postId, "praisers", PraisedUser.class, dataSrc, page);
		activity.loading = true;
	}
}

/*
 * Runs CollectTask with praise turned off for the current post.
 */
package brivonix.com.cn.community;

class CancelPraiseTask extends CollectTask {
	CancelPraiseTask(PostDetailActivity activity) {
		super(activity, true, false);
	}
}

/*
 * Runs CollectTask with collect turned off for the current post.
 */
package brivonix.com.cn.community;

class CancelCollectTask extends CollectTask {
	CancelCollectTask(PostDetailActivity activity) {
		super(activity, false, false);
	}
}

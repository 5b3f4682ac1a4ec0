/*
 * A CollectTask for the detail screen with both flags set to true.
 */
package brivonix.com.cn.community;

class PraiseTask extends CollectTask {
	PraiseTask(PostDetailActivity activity) {
		super(activity, true, true);
	}
}

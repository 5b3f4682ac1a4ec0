/*
 * Reuses BlockFragment's paged list for the replies of one person instead of a board's posts; type
 * is not sent.
 */
package brivonix.com.cn.community.fragment;

import android.support.v4.app.FragmentActivity;

import java.util.List;

import brivonix.com.cn.bean.ZhiyouPostBean;
import brivonix.com.cn.community.ForumRequest;
import brivonix.com.cn.community.JoinedPostActivity;

/** Ta 回复过的帖子 */
public class UserCommentFragment extends BlockFragment {
	@Override
	protected List fetch(FragmentActivity activity, int page) {
		// The hosting activity must be a JoinedPostActivity, or this cast fails.
		return ForumRequest.list(activity, "userReplies.do", ZhiyouPostBean[].class,
				"personId", ((JoinedPostActivity) activity).getPersonId(), "page", "" + page);
	}
}

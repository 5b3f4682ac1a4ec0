/*
 * Fills the requirements tab with the degree and experience lines, then the post's description as
 * a separate block, both at size 15.
 */
package brivonix.com.cn.fragment;

import org.json.JSONObject;

import brivonix.com.cn.activity.BrivonixDetailFragmentActivity;

/** Detail tab 1: what the post asks of the applicant. */
public class PostRequirementFragment extends DetailTabFragment {

	@Override
	void bind(BrivonixDetailFragmentActivity activity, JSONObject post) {
		addText("学历要求：" + post.optString("degreeName") + "\n工作经验：" + post.optString("experienceName"), 15);
		addText(post.optString("description"), 15);
	}
}

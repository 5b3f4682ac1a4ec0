/*
 * Lists reviews from the activity's result list, each shown as name and time over its content. An
 * empty list shows a single no-reviews line.
 */
package brivonix.com.cn.fragment;

import org.json.JSONObject;

import brivonix.com.cn.activity.BrivonixDetailFragmentActivity;

/** Detail tab 2: interview reviews of the post. */
public class PostReviewFragment extends DetailTabFragment {

	@Override
	void bind(BrivonixDetailFragmentActivity activity, JSONObject post) {
		if (activity.getResultList().isEmpty())
			addText("暂无面试评价", 15);
		// Every element is cast to JSONObject, so the list must hold only those.
		for (Object o : activity.getResultList()) {
			JSONObject review = (JSONObject) o;
			addText(review.optString("userName") + "  " + review.optString("time") + "\n"
					+ review.optString("content"), 15);
		}
	}
}

/*
 * Lists the points history, giving JsonRowAdapter the activity's items and the memo and score
 * keys.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.activity.JsonRowAdapter;

/** Points history rows: reason, points (+ earned, - spent), date. */
class IntegralDetailAdapter extends JsonRowAdapter {

	IntegralDetailAdapter(IntegralDetailActivity activity) {
		super(activity, activity.items, "memo", "score");
	}
}

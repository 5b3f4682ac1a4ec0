/*
 * PostRowAdapter over the interview list held by BrivonixInterViewActivity.
 */
package brivonix.com.cn.activity;

class InterViewAdapter extends PostRowAdapter {

	InterViewAdapter(BrivonixInterViewActivity activity) {
		super(activity, activity.interviews);
	}
}

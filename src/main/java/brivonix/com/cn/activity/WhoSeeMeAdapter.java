/*
 * Uses PostRowAdapter over the activity's own items list, which WhoSeeMeHandler refills in place.
 */
package brivonix.com.cn.activity;

class WhoSeeMeAdapter extends PostRowAdapter {

	WhoSeeMeAdapter(BrivonixWhoSeeMeActivity activity) {
		super(activity, activity.items);
	}
}

/*
 * Shows the applied-jobs rows through PostRowAdapter, backed by the activity's items list that
 * ApplyHandler fills.
 */
package brivonix.com.cn.activity;

class ApplyAdapter extends PostRowAdapter {

	ApplyAdapter(BrivonixApplyActivity activity) {
		super(activity, activity.items);
	}
}

/*
 * Shows each record's prize and memo fields through JsonRowAdapter, over the activity's items
 * list.
 */
package brivonix.com.cn.activity;

/** Winning records: prize and date. */
class WinningRecordAdapter extends JsonRowAdapter {

	WinningRecordAdapter(WinningRecordActivity activity) {
		super(activity, activity.items, "prize", "memo");
	}
}

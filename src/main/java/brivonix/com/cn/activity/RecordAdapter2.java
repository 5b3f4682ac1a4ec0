package brivonix.com.cn.activity;

/** Winning records: prize and date. */
class RecordAdapter2 extends JsonRowAdapter {

	RecordAdapter2(WinningRecordActivity activity) {
		super(activity, activity.items, "prize", "memo");
	}
}

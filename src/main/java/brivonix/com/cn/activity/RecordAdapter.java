/*
 * Rows for payment records, built on JsonRowAdapter and reading the activity's records list
 * directly.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

/** Payment records: item, amount and state, date. */
class RecordAdapter extends JsonRowAdapter {

	RecordAdapter(PayedRecordActivity activity) {
		super(activity, activity.records, "name", null);
	}

	@Override
	protected String sub(JSONObject row) {
		// A status of "1" reads as paid. Any other value, or none, reads as unpaid.
		return row.optString("amount") + "元  " + ("1".equals(row.optString("status")) ? "已支付" : "未支付");
	}
}

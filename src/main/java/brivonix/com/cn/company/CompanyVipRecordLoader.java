/*
 * Runs off the main thread: it fetches the company's VIP service rows, turns each one into a
 * VipRecord and tells the handler the outcome.
 */
package brivonix.com.cn.company;

import org.json.JSONObject;

import java.util.ArrayList;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.model.VipRecord;

/** 加载企业的VIP服务记录到records，结果告诉handler（what 1 成功, 0 失败） */
class CompanyVipRecordLoader implements Runnable {
	private CompanyVipCenterActivity activity;

	CompanyVipRecordLoader(CompanyVipCenterActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ArrayList<JSONObject> rows = VipRequest.rows(VipRequest.post(activity, HttpUrlConstants.URL + "/vip/getMyVipServices.do"));
		if (rows != null) {
			ArrayList<VipRecord> records = new ArrayList<VipRecord>();
			for (JSONObject row : rows)
				records.add(new VipRecord(row));
			// The list is replaced only on success, so a failed reload keeps the previous records.
			activity.records = records;
		}
		// Sent after records is assigned, so the handler reads the new list.
		activity.handler.sendEmptyMessage(rows == null ? 0 : 1);
	}
}

/*
 * Fetches the company's basic profile on a worker thread, maps it into an InviteInfo and always
 * posts what 1 to the activity's handler, with null when the fetch returned nothing.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.company.CompanyBasicInfoLoadThread;

/**
 * 加载企业名称、地址、联系人和电话，结果（InviteInfo，失败为 null）交给 handler
 */
class InviteInfoLoadThread extends Thread {
	private InviteInterviewActivity activity;

	InviteInfoLoadThread(InviteInterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject json = CompanyBasicInfoLoadThread.fetch(activity);
		InviteInfo info = null;
		if (json != null) {
			info = new InviteInfo();
			info.companyName = json.optString("memName");
			// The province name and the street are joined with no separator.
			info.address = json.optString("addressPName") + json.optString("address");
			info.contactPerson = json.optString("contactPerson");
			String tel = json.optString("contactTel");
			// With contactTel set, phone is contactTelZ, a dash and the number, e.g. "021" and
			// "5550100" give "021-5550100"; an empty contactTel falls back to phone.
			info.phone = tel.equals("") ? json.optString("phone") : json.optString("contactTelZ") + "-" + tel;
		}
		activity.handler.obtainMessage(1, info).sendToTarget();
	}
}

/*
 * Parses the company info reply, shows it and caches it as company_employ_json.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import brivonix.com.cn.data.SessionManager;

/**
 * 企业信息的结果：1 加载，2 后台刷新，0 失败
 */
class CompanyInfoHandler extends Handler {
	private EmployActivity activity;

	CompanyInfoHandler(EmployActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// what 0 carries no reply; it takes the same failure path as a parse error.
			if (msg.what == 0) {
				throw new Exception("no answer");
			}
			JSONObject json = new JSONObject((String) msg.obj);
			activity.showCompanyInfo(json);
			SessionManager.getInstance(activity).put("company_employ_json", json, 59);
		} catch (Exception e) {
			// A failed background refresh (what 2) keeps what is already on screen instead of
			// showing the error page.
			if (msg.what != 2) {
				activity.progressLayout.setProgress(1);
			}
		}
	}
}

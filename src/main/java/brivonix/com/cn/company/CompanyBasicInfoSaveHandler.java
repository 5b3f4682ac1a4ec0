/*
 * Handles the save reply on the main thread. Only result 1 counts as success; it updates the
 * caches and the stored company name, then closes the screen.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import brivonix.com.cn.data.SessionManager;
import brivonix.com.cn.util.PrefsHelper;

/**
 * 保存结果：成功后更新缓存和企业名称（配置项 40），关闭界面
 */
class CompanyBasicInfoSaveHandler extends Handler {
	private CompanyBasicInfoActivity activity;

	CompanyBasicInfoSaveHandler(CompanyBasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			// Any other result shows the server's msg and keeps the screen open, so the user can
			// change the form and save again.
			if (json.getInt("result") != 1) {
				activity.showToast(json.optString("msg", "保存失败"));
				return;
			}
			// The reply becomes the new basic-info cache, and the company_employ_json cache that
			// CompanyInfoHandler fills is dropped, since the company name in it may have changed.
			SessionManager.getInstance(activity).put("employ_basic_json", json, 60);
			SessionManager.getInstance(activity).remove("company_employ_json");
			PrefsHelper.putString(activity, 40, json.getString("memName"));
			activity.showToast("保存成功");
			activity.finish();
		} catch (Exception e) {
			// A missing reply or one that is not valid JSON ends here.
			activity.showToast("保存失败，请检查网络");
		}
	}
}

/*
 * Receives both the profile load (code 1) and the save result (any other code) for
 * ModifyInfoActivity, and always dismisses the progress first.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class ModifyInfoHandler extends Handler {
	private ModifyInfoActivity activity;

	ModifyInfoHandler(ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (msg.what == 1) {
				activity.bindData(json);
				return;
			}
			if (json.getInt("result") == 0) {
				activity.showToast("保存成功");
				activity.finish();
				return;
			}
		} catch (Exception e) {
		}
		// The failure toast names either load or save, chosen by the same code.
		activity.showToast(msg.what == 1 ? "载入失败" : "保存失败");
	}
}

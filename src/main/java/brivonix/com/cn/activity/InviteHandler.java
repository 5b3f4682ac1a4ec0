/*
 * Handles the invite screen's two background results on the handler's thread. What 1 carries an
 * InviteInfo, whose fields are copied into the activity before the letter is shown. Any other what
 * carries the send response as a JSON string.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 1: 企业信息已载入，生成邀请函；2: 发送结果
 */
class InviteHandler extends Handler {
	private InviteInterviewActivity activity;

	InviteHandler(InviteInterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs first so the progress dialog closes on every path, including failures.
		activity.dismissProgress();
		if (msg.what == 1) {
			InviteInfo info = (InviteInfo) msg.obj;
			if (info == null) {
				activity.showToast("企业信息加载失败");
				return;
			}
			activity.companyName = info.companyName;
			activity.interviewAddress = info.address;
			activity.contactPerson = info.contactPerson;
			activity.contactPhone = info.phone;
			activity.showInviteMessage(info);
			return;
		}
		try {
			// A malformed body, or one without result, throws and is caught below.
			JSONObject json = new JSONObject((String) msg.obj);
			if (json.getInt("result") == 1) {
				activity.showToast("面试邀请已发送");
				activity.finish();
			} else {
				activity.showToast(json.optString("msg", "发送失败"));
			}
		} catch (Exception e) {
			activity.showToast("发送失败，请检查网络");
		}
	}
}

/*
 * Applies background results to the resume screen after closing its progress dialog, with msg.what
 * choosing the action.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

/**
 * 1 resume loaded, 2 request failed, 3 privacy saved, 4 offline, 5 completeness.
 */
class ResumeHandler extends Handler {
	private BrivonixResumeActivity activity;

	ResumeHandler(BrivonixResumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		switch (msg.what) {
		case 1:
			JSONObject json = (JSONObject) msg.obj;
			// The loaded resume fills both the cached resume and the user info before it is drawn.
			activity.app.setResumeJson(json);
			activity.app.setUserInfo(json);
			activity.showResumeInfo(json);
			// A privacy of "1" picks the hidden radio and "2" the partial one. Anything else,
			// including a missing value, picks public.
			String code = json.optString("privacy");
			(code.equals("1") ? activity.hiddenRadio : code.equals("2") ? activity.partialRadio : activity.publicRadio).setChecked(true);
			// Shows the activity's privacyLabel; this handler never changes that label.
			activity.statusView.setText(activity.privacyLabel);
			// Only the exact text "true" checks the shield box.
			activity.checkBox.setChecked(json.optString("shield").equals("true"));
			// The keyword is kept on the activity as well as shown in the edit box.
			activity.keyword = json.optString("privacyKeyword");
			activity.keywordEdit.setText(activity.keyword);
			activity.progressBar.setVisibility(View.GONE);
			activity.progressText.setVisibility(View.GONE);
			break;
		case 3:
			activity.statusView.setText(activity.privacyLabel);
			activity.showToast("保存成功");
			break;
		case 4:
			activity.showToast("网络不可用，请检查网络设置");
			break;
		case 5:
			activity.showResumeInfo((JSONObject) msg.obj);
			break;
		// what 2 and any code not listed above end here.
		default:
			activity.showToast("请求失败，请稍后重试");
			break;
		}
	}
}

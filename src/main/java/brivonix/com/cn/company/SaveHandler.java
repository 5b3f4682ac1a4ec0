/*
 * Handles the reply to saving a post. Result 1 is success; any other result, or a reply that
 * cannot be parsed, shows a toast and keeps the screen open.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 发布/修改职位的结果：成功后通知刷新，新职位接着查看系统推荐简历
 */
class SaveHandler extends Handler {
	private PublishPostActivity activity;

	SaveHandler(PublishPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			// getInt throws when result is missing, which leads to the network-failure toast.
			if (json.getInt("result") != 1) {
				activity.showToast(json.optString("msg", "提交失败"));
				return;
			}
		} catch (Exception e) {
			activity.showToast("提交失败，请检查网络");
			return;
		}
		// Runs only after a successful save.
		activity.notifyUiUpdate();
		// arg1 of 1 marks an edit; any other value means a new post, which then goes on to the
		// resume search.
		if (msg.arg1 == 1) {
			activity.showToast("修改成功");
		} else {
			activity.showToast("发布成功");
			activity.startResumeSearch();
		}
		activity.finish();
	}
}

/*
 * Handles AdviceSubmitThread's result: what 0 closes the feedback screen after a thank-you toast,
 * and anything else keeps it open with a failure toast.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 意见反馈提交的结果
 */
class AdviceHandler extends Handler {
	private AdviceActivity activity;

	AdviceHandler(AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is dismissed first in both cases.
		activity.dismissProgress();
		if (msg.what == 0) {
			activity.showToast("提交成功，感谢您的反馈！");
			activity.finish();
		} else {
			activity.showToast("提交失败，请稍后重试");
		}
	}
}

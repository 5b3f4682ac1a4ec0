package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class UpdateHandler extends Handler {
	private ResumeDetailActivity a;

	UpdateHandler(ResumeDetailActivity activity) {
		a = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		a.dismissProgress();
		try {
			a.resumeJson = new JSONObject((String) msg.obj);
		} catch (Exception e) {
			a.showToast("加载失败，请检查网络");
			return;
		}
		a.skillsLayout.removeAllViews();
		a.jobInfoLayout.removeAllViews();
		a.workExpLayout.removeAllViews();
		a.projectExpLayout.removeAllViews();
		a.educationLayout.removeAllViews();
		a.photoLayout.removeAllViews();
		a.bindResume();
		a.handleInviteResult();
	}
}

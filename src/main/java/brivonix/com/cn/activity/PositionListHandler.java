/*
 * Takes the job list from PositionLoadThread, fills the picker with the job names and becomes the
 * dialog's confirm button listener. A null list (load failed) and an empty list (no open jobs)
 * each show a toast and close the dialog. On confirm, the picked JobPost sets the invite's
 * position id and name, and the invite message is rebuilt.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.model.JobPost;

/**
 * 职位列表填入选择器；确定后设为邀请的职位
 */
class PositionListHandler extends Handler implements View.OnClickListener {
	private InviteInterviewActivity activity;
	private List<JobPost> posts;

	PositionListHandler(InviteInterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		posts = (List<JobPost>) msg.obj;
		if (posts == null || posts.size() == 0) {
			activity.showToast(posts == null ? "职位加载失败" : "暂无招聘中的职位");
			activity.dialog.getDialog().dismiss();
			return;
		}
		String[] names = new String[posts.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = posts.get(i).getJobName();
		}
		activity.numberPicker.setMinValue(0);
		// Picker values are indexes into posts: with three jobs the range is 0..2, so onClick can
		// use getValue() directly as a list index.
		activity.numberPicker.setMaxValue(names.length - 1);
		activity.numberPicker.setDisplayedValues(names);
		activity.dialog.getContentView().findViewById(R.id.btn_intv_number_confirm).setOnClickListener(this);
	}

	/**
	 * The listener is attached only after a non-empty list has arrived, so posts always has
	 * entries here.
	 */
	public void onClick(View v) {
		JobPost post = posts.get(activity.numberPicker.getValue());
		activity.jobPosition = post.getId();
		activity.positionName = post.getJobName();
		activity.positionText.setText(post.getJobName());
		activity.dialog.getDialog().dismiss();
		activity.buildInviteMessage();
	}
}

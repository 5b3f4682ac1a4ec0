/*
 * Runs on the post detail screen's thread and turns worker results into UI updates. LOADED hands
 * the whole message to the activity, while ACTION_DONE and REPLIED first close the progress
 * dialog.
 */
package brivonix.com.cn.community;

import android.os.Handler;
import android.os.Message;

import brivonix.com.cn.util.ToastUtil;

/**
 * 帖子详情页的消息：数据已取回（或赞、收藏后刷新计数），管理操作的结果，回复的结果
 */
class PostDetailHandler extends Handler {
	static final int LOADED = 1, ACTION_DONE = 2, REPLIED = 3;
	private PostDetailActivity activity;

	PostDetailHandler(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LOADED:
			activity.applyMessageData(msg);
			break;
		case ACTION_DONE:
			activity.dismissProgress();
			activity.showOperationResult(msg.arg1, msg.arg2 == 1);
			break;
		case REPLIED:
			activity.dismissProgress();
			if (msg.arg1 == 1) {
				ToastUtil.show(activity, "回复成功");
				// The input is cleared and the bar hidden only on success, so a failed reply keeps
				// the typed text.
				activity.resetInput();
				activity.hideInputBar();
			} else {
				ToastUtil.show(activity, "".equals(msg.obj) ? "回复失败" : (String) msg.obj);
			}
			break;
		}
	}
}

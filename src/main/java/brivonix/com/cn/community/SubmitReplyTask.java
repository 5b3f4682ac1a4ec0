/*
 * Runs on a worker thread and reports to the detail screen's messageHandler as REPLIED, with arg1
 * of 1 on success and the server's message.
 */
package brivonix.com.cn.community;

import org.json.JSONObject;

/**
 * 提交回复（type 0 回复帖子，1 回复所引用的楼层或回复），有图片时随后上传
 */
class SubmitReplyTask implements Runnable {
	private PostDetailActivity activity;
	private String content;
	private int type;

	SubmitReplyTask(PostDetailActivity activity, String content, int type) {
		this.activity = activity;
		this.content = content;
		this.type = type;
	}

	@Override
	public void run() {
		boolean ok = false;
		String message = "";
		try {
			JSONObject json = new JSONObject(activity.postReply(content, type));
			ok = json.getInt("result") == 0;
			message = json.optString("message");
			// The image is uploaded only after the reply succeeds, because the upload URL needs
			// the applyId the server returns.
			if (ok && activity.hasImage)
				PostSubmitThread.upload("http://forum.example/uploadImage.do?applyId=" + json.getString("applyId"), activity.photoPath);
		} catch (Exception e) {
		}
		activity.messageHandler.obtainMessage(PostDetailHandler.REPLIED, ok ? 1 : 0, 0, message).sendToTarget();
	}
}

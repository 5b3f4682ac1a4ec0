/*
 * Parses the post detail reply on the UI thread. Result 1 builds activity.post, binds the views
 * and sets progress 2. Anything else sets progress 1 and leaves the views unbound.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import brivonix.com.cn.model.JobPost;

class PostDetailHandler extends Handler {
	private PostDetailActivity activity;

	PostDetailHandler(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (json.getInt("result") != 1) {
				// Throwing sends a non-1 result down the same path as a parse failure.
				throw new Exception("no post");
			}
			activity.post = new JobPost(json);
		} catch (Exception e) {
			activity.progressLayout.setProgress(1);
			return;
		}
		activity.bindPostViews();
		activity.progressLayout.setProgress(2);
	}
}

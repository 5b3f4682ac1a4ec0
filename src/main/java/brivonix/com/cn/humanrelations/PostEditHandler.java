/*
 * On a zero save result, finishes the post editor and raises the static
 * HRPostDetailActivity.needsRefresh, which PostDetailHandler clears after its next load; any other
 * reply toasts a save failure.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class PostEditHandler extends Handler {
	private HRPostEditActivity activity;

	PostEditHandler(HRPostEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			if (new JSONObject((String) msg.obj).getInt("result") == 0) {
				activity.showToast("保存成功");
				HRPostDetailActivity.needsRefresh = true;
				activity.finish();
				return;
			}
		} catch (Exception e) {
		}
		activity.showToast("保存失败");
	}
}

/*
 * Sends the highlights text collected in the activity's buffer to URL_19. It reports 3 with the
 * JSON, or 4 on failure.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SaveHighlightsThread implements Runnable {
	private BrivonixSuperiorityActivity activity;

	SaveHighlightsThread(BrivonixSuperiorityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String text = activity.buffer.toString();
		// The buffer is emptied right after copying, so the next save starts from nothing even if
		// this one fails.
		activity.buffer.setLength(0);
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_19, "otherSkills", text);
		activity.handler.obtainMessage(json != null ? 3 : 4, json).sendToTarget();
	}
}

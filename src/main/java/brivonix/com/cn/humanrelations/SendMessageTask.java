/*
 * Sends a chat message to activity.targetId in the background. When the server answers with result
 * 0, it appends the message to the conversation, scrolls to it and clears the input; any other
 * outcome shows a failure toast.
 */
package brivonix.com.cn.humanrelations;

import android.os.AsyncTask;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.session.UserSession;

class SendMessageTask extends AsyncTask<String, Void, String> {
	private HRMessageDetail activity;
	private String userId;
	private String text;

	SendMessageTask(HRMessageDetail activity) {
		this.activity = activity;
		userId = UserSession.getInstance(activity).getUserId();
	}

	@Override
	protected String doInBackground(String... texts) {
		// Kept in a field so onPostExecute can add the same text to the local list.
		text = texts[0];
		return
				CircleRequest.post(activity, HttpUrlConstants.URL_61,
						"targetId", activity.targetId, "content", text);
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			if (new JSONObject(result).getInt("result") == 0) {
				String time = activity.currentTime();
				JSONObject message = new JSONObject().put("fromId", userId).put("content", text).put("createDate", time)
						.put("showTime", activity.shouldShowTime(time));
				activity.messages.add(message);
				activity.messageAdapter.notifyDataSetChanged();
				activity.messageList.setSelection(activity.messages.size() - 1);
				activity.messageInput.setText("");
				return;
			}
		} catch (Exception e) {
		}
		// Reached on a non-zero result and on any exception, including an answer that is not JSON.
		activity.showToast("发送失败");
	}
}

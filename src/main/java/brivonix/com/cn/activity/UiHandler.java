/*
 * Shows the result of binding an existing account. Result 0 gives a success toast and any other
 * result shows the server's message. A null or unparsable reply, or one without a message, throws
 * and shows the network toast.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 绑定已有账号的结果
 */
public class UiHandler extends Handler {
	private final WeiXinBoundRegisterActivity activity;

	public UiHandler(WeiXinBoundRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			activity.showToast(json.getInt("result") == 0 ? "绑定成功" : json.getString("message"));
		} catch (Exception e) {
			activity.showToast("网络异常，请稍后重试");
		}
	}
}

/*
 * Hides the progress dialog and hands the fetched JSON to the publish screen's form filler; any
 * exception thrown while filling is turned into a toast.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class LoadInfoHandler extends Handler {
	private PublishPostActivity activity;

	LoadInfoHandler(PublishPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			activity.fillFromJson((JSONObject) msg.obj);
		} catch (Exception e) {
			activity.showToast("企业信息加载失败");
		}
	}
}

/*
 * Requests one page of the company's payment records, filtered by packageId, on a worker thread.
 * It sends the rows and the server's total to the handler. The first constructor copies packageId
 * from EnterprisePayedActivity when the thread is built, so a later change to the activity's field
 * does not affect this request.
 */
package brivonix.com.cn.company;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;

/**
 * 加载一页支付记录（packageId：-1 全部，或套餐类型，如"9,10"）：what = action，obj = 记录（失败为null），arg1 = 总数
 */
class PayedListThread extends Thread {
	private Context context;
	private Handler handler;
	private int action;
	private int page;
	private String packageId;

	PayedListThread(EnterprisePayedActivity activity, Handler handler, int action, int page) {
		this(activity, activity.packageId, handler, action, page);
	}

	PayedListThread(Context context, String packageId, Handler handler, int action, int page) {
		this.context = context;
		this.packageId = packageId;
		this.handler = handler;
		this.action = action;
		this.page = page;
	}

	@Override
	public void run() {
		JSONObject json = VipRequest.post(context, HttpUrlConstants.URL + "/pay/getCompanyPayRecordByPage.do", "packageId",
				packageId, "page", String.valueOf(page));
		Message msg = handler.obtainMessage(action, VipRequest.rows(json));
		// totalCount falls back to 0 when the request failed or the key is absent.
		msg.arg1 = json == null ? 0 : json.optInt("totalCount");
		handler.sendMessage(msg);
	}
}

/*
 * Creates a promotion order on a worker thread when the screen opens, then lets the main-thread
 * handler show the result. The thread posts the package and position ids taken from the intent.
 * The handler prints the order or the error and reveals the pay button only on success. That
 * button opens the payment screen with the URL returned by the server.
 */
package brivonix.com.cn.vas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.PayForActivity;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.company.VipRequest;

/**
 * 职位推广支付：为职位posId生成推广套餐packageId的订单（未支付），去支付页面；推广在支付成功后才开始
 */
public class PayforPosPopularize extends BaseActivity implements View.OnClickListener {
	private String payUrl;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			JSONObject json = (JSONObject) msg.obj;
			TextView info = (TextView) findViewById(R.id.order_info);
			// A missing result defaults to 1, so the answer is shown as a failure with its msg.
			if (json == null || json.optInt("result", 1) != 0) {
				info.setText(json == null ? "网络异常，请稍后再试" : json.optString("msg"));
				return;
			}
			payUrl = json.optString("payUrl");
			info.setText("订单号：" + json.optString("orderId") + "\n推广套餐：" + json.optString("name") + "\n推广职位："
					+ json.optString("jobName") + "\n金额：" + json.optString("amount") + "元\n状态：未支付");
			findViewById(R.id.pay_button).setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_order);
		((TextView) findViewById(R.id.title_text)).setText("职位推广支付");
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.pay_button).setOnClickListener(this);
		// Hidden until an order exists, so onClick never opens the payment screen with a null
		// payUrl.
		findViewById(R.id.pay_button).setVisibility(View.GONE);
		final Intent intent = getIntent();
		showProgress("正在生成订单...");
		new Thread() {
			@Override
			public void run() {
				// The answer reaches the handler as msg.obj with what 0; the handler treats a null
				// answer as a network error.
				handler.obtainMessage(0, VipRequest.post(activity, HttpUrlConstants.URL + "/popularize/createPopularizeOrder.do",
						"packageId", intent.getStringExtra("packageId"), "posId", intent.getStringExtra("posId"))).sendToTarget();
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_button)
			finish();
		else
			startActivity(new Intent(this, PayForActivity.class).putExtra("url", payUrl));
	}
}

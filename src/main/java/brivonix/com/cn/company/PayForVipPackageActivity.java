/*
 * Shows the chosen package's name and price from the intent extras. On confirm it creates an order
 * on a worker thread using the package id. The anonymous handler then hides the progress and opens
 * VipPayForActivity with the order's data string. On failure it toasts the server message, or a
 * network error when there was no answer.
 */
package brivonix.com.cn.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.VipPayForActivity;
import brivonix.com.cn.common.http.HttpUrlConstants;

/**
 * 购买会员套餐：确认后生成订单（未支付），打开支付页面；套餐在支付成功后才开通
 */
public class PayForVipPackageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Taken from the packageItemId extra and sent as packageId when the order is created.
	 */
	private String packageId;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			JSONObject json = (JSONObject) msg.obj;
			// A missing result key defaults to 1, so only an explicit 0 counts as success.
			if (json == null || json.optInt("result", 1) != 0) {
				showToast(json == null ? "网络异常，请稍后再试" : json.optString("msg"));
				return;
			}
			startActivity(new Intent(activity, VipPayForActivity.class).putExtra("data", json.optString("data")));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_order);
		Intent intent = getIntent();
		packageId = intent.getStringExtra("packageItemId");
		((TextView) findViewById(R.id.title_text)).setText("购买会员套餐");
		((TextView) findViewById(R.id.order_info)).setText("套餐：" + intent.getStringExtra("packageItemName") + "\n价格："
				+ intent.getStringExtra("packageItemPrice") + "元");
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.pay_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back and pay buttons use this listener, so any click other than back starts an
		// order.
		if (v.getId() == R.id.back_button) {
			finish();
			return;
		}
		// The progress is shown here and dismissed only in the handler, which runs once the worker
		// thread's reply arrives.
		showProgress("正在生成订单...");
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(0, VipRequest.post(activity, HttpUrlConstants.URL + "/vip/createVipOrder.do", "packageId", packageId))
						.sendToTarget();
			}
		}.start();
	}
}

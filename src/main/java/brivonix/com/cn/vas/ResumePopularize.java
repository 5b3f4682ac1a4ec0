/*
 * Shows the resume's promotion status and a list of packages from the server, and turns a tapped
 * package into an order whose pay URL opens PayForActivity. Each request runs SeekerRequest.post
 * on a new thread and sends the JSON back to the handler on the main thread. msg.what tells the
 * replies apart: 1 for status and packages, any other value for an order. The packages list and
 * the adapter are filled together, so a row position picks the matching package object.
 */
package brivonix.com.cn.vas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.PayForActivity;
import brivonix.com.cn.activity.SeekerRequest;
import brivonix.com.cn.common.http.HttpUrlConstants;

/**
 * 简历推广：the resume's promotion state and the packages; a package makes an order and opens its payment page.
 * The promotion starts only once the order is paid.
 */
public class ResumePopularize extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView statusText;
	private final List<JSONObject> packages = new ArrayList<JSONObject>();
	private ArrayAdapter<String> adapter;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			JSONObject json = (JSONObject) msg.obj;
			// A null reply or a "result" other than 0 only shows a toast; a missing "result"
			// counts as 1. dismissProgress runs first in every case.
			if (json == null || json.optInt("result", 1) != 0) {
				showToast("网络异常，请稍后再试");
			} else if (msg.what == 1) {
				statusText.setText(json.optString("status"));
				JSONArray list = json.optJSONArray("packages");
				// Both are cleared before refilling, because onResume reloads on every visit and
				// would otherwise add duplicate rows. For example, a package with name "A" and
				// amount "30" shows as "A    30元".
				packages.clear();
				adapter.clear();
				for (int i = 0; list != null && i < list.length(); i++) {
					packages.add(list.optJSONObject(i));
					adapter.add(list.optJSONObject(i).optString("name") + "    " + list.optJSONObject(i).optString("amount") + "元");
				}
			} else {
				startActivity(new Intent(activity, PayForActivity.class).putExtra("url", json.optString("payUrl")));
			}
		}
	};

	/**
	 * what chooses the handler branch, and params go to SeekerRequest.post unchanged.
	 */
	private void request(final int what, final String url, final String... params) {
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(what, SeekerRequest.post(activity, url, params)).sendToTarget();
			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_popularize);
		findViewById(R.id.back_button).setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText("简历推广");
		statusText = (TextView) findViewById(R.id.popularize_status);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.popularize_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume shows the status as it stands after a return from the payment
		// page.
		request(1, HttpUrlConstants.URL + "/promotion/getResumePromotion.do");
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showProgress("正在生成订单...");
		// position indexes packages, which holds the same order as the adapter rows.
		request(2, HttpUrlConstants.URL + "/promotion/createResumeOrder.do", "packageId", packages.get(position).optString("id"));
	}
}

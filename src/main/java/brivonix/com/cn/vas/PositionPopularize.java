/*
 * Lists promotion packages and starts the next step for the one tapped. A worker thread fetches
 * the package rows, and the handler swaps them in and rebuilds the adapter, so list positions
 * index the packages list directly. A tap goes to position selection when no posId came in the
 * intent, or straight to payment otherwise, carrying the package id and the posId.
 */
package brivonix.com.cn.vas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.company.SelPopularizePosActivity;
import brivonix.com.cn.company.VipRequest;

/**
 * 职位推广：推广套餐列表；选一个套餐后选择职位（从职位详情进入时就是那个职位）去支付
 */
public class PositionPopularize extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ArrayList<JSONObject> packages = new ArrayList<JSONObject>();
	private ArrayAdapter<String> adapter;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ArrayList<JSONObject> rows = (ArrayList<JSONObject>) msg.obj;
			if (rows == null) {
				// On failure the old rows and the list stay as they were.
				showToast("网络异常，请稍后再试");
				return;
			}
			// Replaced before the adapter is refilled, so each adapter position matches an entry
			// in packages.
			packages = rows;
			adapter.clear();
			for (JSONObject row : rows)
				adapter.add(row.optString("name") + "    " + row.optString("price") + "元");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_popularize);
		findViewById(R.id.back_button).setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText("职位推广");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.popularize_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(0, VipRequest.rows(VipRequest.post(activity, HttpUrlConstants.URL
						+ "/popularize/getPopularizePackages.do"))).sendToTarget();
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so any click here closes the screen.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String posId = getIntent().getStringExtra("posId");
		// isEmpty treats null and "" alike; the posId extra is passed on either way and may be
		// null.
		Intent intent = new Intent(this, TextUtils.isEmpty(posId) ? SelPopularizePosActivity.class : PayforPosPopularize.class);
		intent.putExtra("packageId", packages.get(position).optString("id"));
		intent.putExtra("posId", posId);
		startActivity(intent);
	}
}

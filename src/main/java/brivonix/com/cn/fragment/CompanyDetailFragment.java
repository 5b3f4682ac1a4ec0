/*
 * Company profile page. onCreateView inflates the page and starts a thread that calls
 * CompanyBasicInfoLoadThread.fetch. The JSON result goes to handler, which writes every field into
 * the single text view. A null result shows a failure toast and leaves the text empty.
 */
package brivonix.com.cn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.company.CompanyBasicInfoLoadThread;

/**
 * 企业信息页：企业资料
 */
public class CompanyDetailFragment extends BaseFragment {
	private TextView textView;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject json = (JSONObject) msg.obj;
			if (json == null) {
				showMessage("企业信息加载失败");
				return;
			}
			// optString returns an empty string for a missing key, so an absent field shows a
			// blank value and does not stop the other lines.
			textView.setText("公司名称：" + json.optString("memName") + "\n所属行业：" + json.optString("callingName")
					+ "\n公司性质：" + json.optString("properityName") + "\n公司规模：" + json.optString("memgm")
					+ "\n所在城市：" + json.optString("addressPName") + "\n详细地址：" + json.optString("address")
					+ "\n联系人：" + json.optString("contactPerson") + "\n手机：" + json.optString("phone")
					+ "\n电子邮箱：" + json.optString("email") + "\n公司简介：" + json.optString("memIntroduction"));
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.company_info_page, container, false);
		textView = (TextView) view.findViewById(R.id.info_text);
		// The fetch runs off the main thread, and the result goes back through handler so that
		// textView is only touched on the handler's thread.
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(0, CompanyBasicInfoLoadThread.fetch(getActivity())).sendToTarget();
			}
		}.start();
		return view;
	}
}

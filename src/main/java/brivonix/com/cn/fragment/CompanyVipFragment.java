/*
 * VIP status page. A background thread posts the userId to URL_42 and sends the raw response
 * string to handler. The handler works out the remaining quotas and formats the service period.
 */
package brivonix.com.cn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 企业信息页：VIP服务（可查看简历数、可发布职位数、有效期）
 */
public class CompanyVipFragment extends BaseFragment {
	private TextView textView;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Parsing and every getInt/getLong call are strict, so a null response, non-JSON
				// text or any missing key ends in the one failure toast.
				JSONObject json = new JSONObject((String) msg.obj);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// Remaining means the maximum minus what has been used. For example, maxResumeNum
				// 50 and viewingResume 12 show 38份.
				textView.setText("可查看简历：" + (json.getInt("maxResumeNum") - json.getInt("viewingResume")) + "份"
						+ "\n可发布职位：" + (json.getInt("maxPosNum") - json.getInt("postingNum")) + "个"
						+ "\n有效服务时间：" + format.format(new Date(json.getLong("beginValidDate"))) + " 至 "
						+ format.format(new Date(json.getLong("endValidDate"))));
			} catch (Exception e) {
				showMessage("VIP信息加载失败");
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.company_info_page, container, false);
		textView = (TextView) view.findViewById(R.id.info_text);
		new Thread() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", UserSession.getInstance(getActivity()).getUserId()));
				handler.obtainMessage(0, HttpPoster.post(HttpUrlConstants.URL_42, params, getActivity())).sendToTarget();
			}
		}.start();
		return view;
	}
}

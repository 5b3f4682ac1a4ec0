/*
 * Fills the first detail tab from the post JSON and adds an apply button unless the activity was
 * opened from the applications. Applying requires preference 3 to read "0"; otherwise the login
 * screen opens. The application is sent on a worker thread, and its result message, or a fallback,
 * returns through a main-thread handler as a toast.
 */
package brivonix.com.cn.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BrivonixDetailFragmentActivity;
import brivonix.com.cn.activity.BrivonixUserLoginActivity;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;
import brivonix.com.cn.util.PrefsHelper;

/** Detail tab 0: the post and its company, with the apply button (not when opened from the applications). */
public class PostInfoFragment extends DetailTabFragment implements View.OnClickListener {
	private BrivonixDetailFragmentActivity activity;

	@Override
	void bind(BrivonixDetailFragmentActivity activity, JSONObject post) {
		this.activity = activity;
		// optString does not throw on a missing key, so absent fields simply show empty.
		addText(post.optString("jobName"), 20);
		addText(post.optString("companyName"), 16);
		addText("薪资待遇：" + post.optString("salaryName") + "\n工作地点：" + post.optString("cityName")
				+ "\n学历要求：" + post.optString("degreeName") + "\n工作经验：" + post.optString("experienceName")
				+ "\n招聘人数：" + (post.optString("headcount").equals("0") ? "若干" : post.optString("headcount") + "人")
				+ "\n所属行业：" + post.optString("industryName")
				+ "\n发布日期：" + post.optString("publishDate") + "\n工作地址：" + post.optString("address"), 15);
		if (!activity.isFromApplyPost()) {
			Button apply = new Button(activity);
			apply.setId(R.id.apply);
			apply.setText("申请职位");
			apply.setOnClickListener(this);
			content.addView(apply);
		}
	}

	@Override
	public void onClick(View v) {
		// Any value other than "0" opens the login screen with flag 0 and sends no request.
		if (!PrefsHelper.getString(activity, 3).equals("0")) {
			startActivity(new Intent(activity, BrivonixUserLoginActivity.class).putExtra("flag", 0));
			return;
		}
		// Created on the main thread, so its toast runs there even though the worker thread below
		// posts to it.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				activity.showToast((String) msg.obj);
			}
		};
		// Parameters are built before the thread starts, so the session and the post id are read
		// on the main thread.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		params.add(new BasicNameValuePair("postIds", activity.getPostId()));
		new Thread() {
			@Override
			public void run() {
				// This fallback is kept if either the request or the JSON parse throws, so the
				// user always gets a toast.
				String message = "申请失败，请检查网络";
				try {
					message = new JSONObject(HttpPoster.post(HttpUrlConstants.URL_5, params, activity)).getString("message");
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(handler.obtainMessage(0, message));
			}
		}.start();
	}
}

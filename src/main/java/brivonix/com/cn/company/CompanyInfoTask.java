/*
 * Posts the user id to the company info endpoint in the background and passes the raw reply to the
 * activity's handler, which parses and shows it.
 */
package brivonix.com.cn.company;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 获取我的企业信息（名称、简历和职位配额、有效期），结果交给 EmployActivity.handler
 */
class CompanyInfoTask extends AsyncTask<Void, Void, String> {
	EmployActivity activity;

	CompanyInfoTask(EmployActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... args) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		return HttpPoster.post(HttpUrlConstants.URL_42, params, activity);
	}

	@Override
	protected void onPostExecute(String result) {
		// A null reply is sent as what 0, which the handler treats as a failure; any other reply
		// is sent as what 1, a normal load whose failure shows the error page.
		activity.handler.obtainMessage(result == null ? 0 : 1, result).sendToTarget();
	}
}

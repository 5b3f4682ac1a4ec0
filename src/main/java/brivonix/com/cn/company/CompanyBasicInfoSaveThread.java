/*
 * Gathers the company info form into POST parameters and sends them to the save endpoint on this
 * background thread. The raw reply string goes to the activity's saveHandler as message 0, and the
 * handler decides whether the save succeeded. Each selector field sends two values: the code kept
 * in the TextView's tag and the label shown as its text. Telephone, email, address and
 * introduction come from plain fields of the activity rather than from views.
 */
package brivonix.com.cn.company;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 保存企业基本信息：选择项的值取自各 TextView 的 tag，名称取自文字
 */
class CompanyBasicInfoSaveThread extends Thread {
	private CompanyBasicInfoActivity activity;

	CompanyBasicInfoSaveThread(CompanyBasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		p.add(new BasicNameValuePair("memName", activity.nameEdit.getText().toString()));
		// String.valueOf turns a missing tag into the text "null" instead of throwing, so an
		// unselected option is still sent.
		p.add(new BasicNameValuePair("calling", String.valueOf(activity.industryText.getTag())));
		p.add(new BasicNameValuePair("callingName", activity.industryText.getText().toString()));
		p.add(new BasicNameValuePair("properity", String.valueOf(activity.natureText.getTag())));
		p.add(new BasicNameValuePair("properityName", activity.natureText.getText().toString()));
		p.add(new BasicNameValuePair("employeeNumber", String.valueOf(activity.sizeText.getTag())));
		p.add(new BasicNameValuePair("memgm", activity.sizeText.getText().toString()));
		p.add(new BasicNameValuePair("contactPerson", activity.contactEdit.getText().toString()));
		// The landline is sent in three parts: zone, number and extension.
		p.add(new BasicNameValuePair("contactTelZ", activity.contactTelZone));
		p.add(new BasicNameValuePair("contactTel", activity.contactTel));
		p.add(new BasicNameValuePair("contactTelE", activity.contactTelExt));
		p.add(new BasicNameValuePair("telShowFlag", String.valueOf(activity.telShowFlag)));
		p.add(new BasicNameValuePair("phone", activity.mobileEdit.getText().toString()));
		p.add(new BasicNameValuePair("email", activity.email));
		p.add(new BasicNameValuePair("emailShowFlag", String.valueOf(activity.emailShowFlag)));
		// The city selector is a static field of the activity, so it is read through the class
		// rather than the instance.
		p.add(new BasicNameValuePair("addressP", String.valueOf(CompanyBasicInfoActivity.cityText.getTag())));
		p.add(new BasicNameValuePair("addressPName", CompanyBasicInfoActivity.cityText.getText().toString()));
		p.add(new BasicNameValuePair("address", activity.address));
		p.add(new BasicNameValuePair("memIntroduction", activity.introduce));
		// The request blocks this thread; the reply string is handed on unparsed.
		activity.saveHandler.obtainMessage(0, HttpPoster.post(HttpUrlConstants.URL_37, p, activity)).sendToTarget();
	}
}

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
	private CompanyBasicInfoActivity a;

	CompanyBasicInfoSaveThread(CompanyBasicInfoActivity activity) {
		a = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", UserSession.getInstance(a).getUserId()));
		p.add(new BasicNameValuePair("memName", a.nameEdit.getText().toString()));
		p.add(new BasicNameValuePair("calling", String.valueOf(a.industryText.getTag())));
		p.add(new BasicNameValuePair("callingName", a.industryText.getText().toString()));
		p.add(new BasicNameValuePair("properity", String.valueOf(a.natureText.getTag())));
		p.add(new BasicNameValuePair("properityName", a.natureText.getText().toString()));
		p.add(new BasicNameValuePair("employeeNumber", String.valueOf(a.sizeText.getTag())));
		p.add(new BasicNameValuePair("memgm", a.sizeText.getText().toString()));
		p.add(new BasicNameValuePair("contactPerson", a.contactEdit.getText().toString()));
		p.add(new BasicNameValuePair("contactTelZ", a.contactTelZone));
		p.add(new BasicNameValuePair("contactTel", a.contactTel));
		p.add(new BasicNameValuePair("contactTelE", a.contactTelExt));
		p.add(new BasicNameValuePair("telShowFlag", String.valueOf(a.telShowFlag)));
		p.add(new BasicNameValuePair("phone", a.mobileEdit.getText().toString()));
		p.add(new BasicNameValuePair("email", a.email));
		p.add(new BasicNameValuePair("emailShowFlag", String.valueOf(a.emailShowFlag)));
		p.add(new BasicNameValuePair("addressP", String.valueOf(CompanyBasicInfoActivity.cityText.getTag())));
		p.add(new BasicNameValuePair("addressPName", CompanyBasicInfoActivity.cityText.getText().toString()));
		p.add(new BasicNameValuePair("address", a.address));
		p.add(new BasicNameValuePair("memIntroduction", a.introduce));
		a.saveHandler.obtainMessage(0, HttpPoster.post(HttpUrlConstants.URL_37, p, a)).sendToTarget();
	}
}

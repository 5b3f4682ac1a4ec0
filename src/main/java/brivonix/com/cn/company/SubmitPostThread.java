package brivonix.com.cn.company;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 发布职位：结果交给 saveHandler（arg1 为 1 表示修改）
 */
class SubmitPostThread extends Thread {
	PublishPostActivity a;

	SubmitPostThread(PublishPostActivity activity) {
		a = activity;
	}

	List<NameValuePair> params() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", UserSession.getInstance(a).getUserId()));
		p.add(new BasicNameValuePair("jobName", a.jobTitleEdit.getText().toString().trim()));
		p.add(new BasicNameValuePair("companyName", a.companyNameEdit.getText().toString().trim()));
		p.add(new BasicNameValuePair("deadline", a.dateText.getText().toString()));
		p.add(new BasicNameValuePair("positionNames", a.positionText.getText().toString()));
		p.add(new BasicNameValuePair("positionKinds", a.positionText.getTag().toString()));
		p.add(new BasicNameValuePair("workLocationName", PublishPostActivity.locationView.getText().toString()));
		p.add(new BasicNameValuePair("workLocationId", PublishPostActivity.locationView.getTag().toString()));
		p.add(new BasicNameValuePair("salaryName", a.salaryText.getText().toString()));
		p.add(new BasicNameValuePair("salaryId", a.salaryText.getTag().toString()));
		p.add(new BasicNameValuePair("experienceName", a.experienceText.getText().toString()));
		p.add(new BasicNameValuePair("experienceId", a.experienceText.getTag().toString()));
		p.add(new BasicNameValuePair("educationName", a.educationText.getText().toString()));
		p.add(new BasicNameValuePair("educationId", a.educationText.getTag().toString()));
		p.add(new BasicNameValuePair("requirement", a.requirementText.getText().toString().trim()));
		p.add(new BasicNameValuePair("contactPerson", a.contactPersonEdit.getText().toString().trim()));
		p.add(new BasicNameValuePair("contactTelZ", a.telNumber));
		p.add(new BasicNameValuePair("contactTel", a.telExtension));
		p.add(new BasicNameValuePair("contactTelE", a.telAreaCode));
		p.add(new BasicNameValuePair("telShowFlag", String.valueOf(a.telShowFlag)));
		p.add(new BasicNameValuePair("phone", a.contactPhoneEdit.getText().toString().trim()));
		p.add(new BasicNameValuePair("email", a.emailView.getText().toString().trim()));
		p.add(new BasicNameValuePair("emailShowFlag", String.valueOf(a.emailShowFlag)));
		p.add(new BasicNameValuePair("address", a.addressView.getText().toString()));
		p.add(new BasicNameValuePair("companyAddress", a.companyAddressView.getText().toString()));
		return p;
	}

	@Override
	public void run() {
		String result = HttpPoster.post(HttpUrlConstants.URL_34, params(), a);
		a.saveHandler.obtainMessage(0, this instanceof EditPostThread ? 1 : 0, 0, result).sendToTarget();
	}
}

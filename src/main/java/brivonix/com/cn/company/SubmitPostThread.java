/*
 * Sends the job-post form from PublishPostActivity to the server on a background thread and hands
 * the raw response to the activity's saveHandler. params() reads every form field straight from
 * the activity's views and fields, and run() posts them to URL_34. The message's arg1 is 1 when
 * the running thread is an EditPostThread and 0 otherwise, so the one handler can tell an edit
 * from a new post. Each selector view's tag must be set before start(), because params() calls
 * toString() on it.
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
 * 发布职位：结果交给 saveHandler（arg1 为 1 表示修改）
 */
class SubmitPostThread extends Thread {
	PublishPostActivity activity;

	SubmitPostThread(PublishPostActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the form body in a fixed order, starting with the logged-in userId. Free-text fields
	 * are trimmed, but selector texts and their tags are sent as shown. If any selector tag is
	 * still null, getTag().toString() throws, and run() ends without sending a message.
	 */
	List<NameValuePair> params() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		p.add(new BasicNameValuePair("jobName", activity.jobTitleEdit.getText().toString().trim()));
		p.add(new BasicNameValuePair("companyName", activity.companyNameEdit.getText().toString().trim()));
		p.add(new BasicNameValuePair("deadline", activity.dateText.getText().toString()));
		p.add(new BasicNameValuePair("positionNames", activity.positionText.getText().toString()));
		p.add(new BasicNameValuePair("positionKinds", activity.positionText.getTag().toString()));
		// locationView is reached through the class rather than the instance, so the value comes
		// from whichever screen last set that shared view.
		p.add(new BasicNameValuePair("workLocationName", PublishPostActivity.locationView.getText().toString()));
		p.add(new BasicNameValuePair("workLocationId", PublishPostActivity.locationView.getTag().toString()));
		p.add(new BasicNameValuePair("salaryName", activity.salaryText.getText().toString()));
		p.add(new BasicNameValuePair("salaryId", activity.salaryText.getTag().toString()));
		p.add(new BasicNameValuePair("experienceName", activity.experienceText.getText().toString()));
		p.add(new BasicNameValuePair("experienceId", activity.experienceText.getTag().toString()));
		p.add(new BasicNameValuePair("educationName", activity.educationText.getText().toString()));
		p.add(new BasicNameValuePair("educationId", activity.educationText.getTag().toString()));
		p.add(new BasicNameValuePair("requirement", activity.requirementText.getText().toString().trim()));
		p.add(new BasicNameValuePair("contactPerson", activity.contactPersonEdit.getText().toString().trim()));
		p.add(new BasicNameValuePair("contactTelZ", activity.contactTelZone));
		p.add(new BasicNameValuePair("contactTel", activity.contactTel));
		p.add(new BasicNameValuePair("contactTelE", activity.contactTelExt));
		p.add(new BasicNameValuePair("telShowFlag", String.valueOf(activity.telShowFlag)));
		p.add(new BasicNameValuePair("phone", activity.contactPhoneEdit.getText().toString().trim()));
		p.add(new BasicNameValuePair("email", activity.emailView.getText().toString().trim()));
		p.add(new BasicNameValuePair("emailShowFlag", String.valueOf(activity.emailShowFlag)));
		p.add(new BasicNameValuePair("address", activity.addressView.getText().toString()));
		p.add(new BasicNameValuePair("companyAddress", activity.companyAddressView.getText().toString()));
		return p;
	}

	@Override
	public void run() {
		// Runs on this thread, so the network call never blocks the UI; the result string goes to
		// the handler unparsed.
		String result = HttpPoster.post(HttpUrlConstants.URL_34, params(), activity);
		// what is always 0. arg1 carries the edit flag, and obj carries the response as returned
		// by HttpPoster.post.
		activity.saveHandler.obtainMessage(0, this instanceof EditPostThread ? 1 : 0, 0, result).sendToTarget();
	}
}

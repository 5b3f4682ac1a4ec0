/*
 * Submits an edited job the same way as a new one and adds posId from the job being edited;
 * jobPost must be set before submitting.
 */
package brivonix.com.cn.company;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改职位：同发布，另带职位ID
 */
class EditPostThread extends SubmitPostThread {

	EditPostThread(PublishPostActivity activity) {
		super(activity);
	}

	@Override
	List<NameValuePair> params() {
		List<NameValuePair> p = super.params();
		p.add(new BasicNameValuePair("posId", activity.jobPost.getId()));
		return p;
	}
}

/*
 * Opens the job-posting form under request 272; ReleaseJobHandler answers with RESULT_OK after a
 * successful publish.
 */
package brivonix.com.cn.humanrelations;

import android.content.Intent;
import android.view.View;

class ReleasePostReleaseListener implements View.OnClickListener {
	private MyReleasePostActivity activity;

	ReleasePostReleaseListener(MyReleasePostActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, ReleaseJobActivity.class), 272);
	}
}

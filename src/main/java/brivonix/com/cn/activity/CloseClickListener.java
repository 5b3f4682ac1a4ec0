/*
 * Finishes the activity passed in whenever the view this listener is set on is clicked.
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
	private Activity activity;

	CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * The submit button sends the email through submitEmail; any other view this listener is set on
 * closes the screen.
 */
package brivonix.com.cn.activity;

import android.view.View;

import brivonix.com.cn.R;

public class FindPasswordClickListener implements View.OnClickListener {
	private final FindPasswordActivity activity;

	public FindPasswordClickListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.submitButton) {
			activity.submitEmail();
		} else {
			activity.finish();
		}
	}
}

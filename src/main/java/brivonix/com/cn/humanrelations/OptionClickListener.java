/*
 * Maps a tap on one of six option rows to its index, shows that option on ChangeJobOppActivity,
 * and saves it as jobOpportunity on a background thread. Any other view closes the screen.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.view.View;

import brivonix.com.cn.R;
import brivonix.com.cn.common.http.HttpUrlConstants;

class OptionClickListener implements View.OnClickListener {
	private static final int[] ROWS = { R.id.optionLayout1, R.id.optionLayout2, R.id.optionLayout3,
			R.id.optionLayout4, R.id.optionLayout5, R.id.optionLayout6 };
	private ChangeJobOppActivity activity;

	OptionClickListener(ChangeJobOppActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		for (int i = 0; i < ROWS.length; i++) {
			// Row order sets the saved value; for example, optionLayout3 sends 2.
			if (v.getId() == ROWS[i]) {
				activity.showOption(i);
				save(activity, i);
				return;
			}
		}
		activity.finish();
	}

	/**
	 * The reply is discarded, so a failed save is never reported.
	 */
	private static void save(final Context context, final int index) {
		new Thread() {
			@Override
			public void run() {
				CircleRequest.post(context, HttpUrlConstants.URL + "/saveUserCircle.do", "jobOpportunity", String.valueOf(index));
			}
		}.start();
	}
}

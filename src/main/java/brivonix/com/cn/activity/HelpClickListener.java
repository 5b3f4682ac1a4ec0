/*
 * On each tap builds a new GuideDialog with the full-time guide drawable and shows it over the
 * posting screen.
 */
package brivonix.com.cn.activity;

import android.view.View;

import brivonix.com.cn.R;
import brivonix.com.cn.widget.GuideDialog;

/** Shows the full-time guide image again. */
class HelpClickListener implements View.OnClickListener {
	private final FullTimePostActivity activity;

	HelpClickListener(FullTimePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GuideDialog guide = new GuideDialog(activity);
		guide.setImageId(R.drawable.guide_full);
		guide.show(activity);
	}
}

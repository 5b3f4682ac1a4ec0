/*
 * Routes taps on the job-posting form. Each option row opens an OptionPickerDialog with its
 * options, title and target view, and the publish button calls publish only when validateInput
 * passes. The location row targets a static view on ReleaseJobActivity.
 */
package brivonix.com.cn.humanrelations;

import android.view.View;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.util.OptionPickerDialog;

class ReleaseJobClickListener implements View.OnClickListener {
	private ReleaseJobActivity activity;

	ReleaseJobClickListener(ReleaseJobActivity activity) {
		this.activity = activity;
	}

	private void pick(String[] options, String title, TextView target) {
		// The same array serves as both the labels and the values.
		new OptionPickerDialog(activity, R.style.dialog, options, options, title, target).show();
	}

	/**
	 * View ids not listed here are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.directionRow:
			pick(activity.directionOptions, "方向", activity.directionView);
			break;
		case R.id.levelRow:
			pick(activity.levelOptions, "级别", activity.levelView);
			break;
		case R.id.expectRow:
			pick(activity.expectOptions, "待遇", activity.expectView);
			break;
		case R.id.experienceRow:
			pick(activity.experienceOptions, "经验", activity.experienceView);
			break;
		case R.id.educationRow:
			pick(activity.educationOptions, "学历", activity.educationView);
			break;
		case R.id.locationRow:
			pick(activity.locationOptions, "工作地点", ReleaseJobActivity.locationView);
			break;
		case R.id.releaseJobButton:
			if (activity.validateInput()) {
				activity.publish();
			}
			break;
		}
	}
}

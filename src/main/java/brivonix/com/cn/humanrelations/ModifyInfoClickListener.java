/*
 * Handles every tap on the circle-profile edit screen. Option rows open an OptionPickerDialog with
 * the row's options, title and target view. Purpose rows store a purpose index and redraw their
 * views. The remaining buttons close the screen, open other screens or save. The location row
 * targets a static view on ModifyInfoActivity rather than an instance field.
 */
package brivonix.com.cn.humanrelations;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.util.OptionPickerDialog;

class ModifyInfoClickListener implements View.OnClickListener {
	private ModifyInfoActivity activity;

	ModifyInfoClickListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}

	private void pick(String[] options, String title, TextView target) {
		// Passes the same array as both the display labels and the values.
		new OptionPickerDialog(activity, R.style.dialog, options, options, title, target).show();
	}

	/**
	 * Stores the index on the activity and then redraws the purpose rows for it. Several rows
	 * share an index: detailLayout1 and detailLayout2 both give 1.
	 */
	private void purpose(int index) {
		activity.selectPurpose(index);
		activity.updatePurposeViews(index);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.sexLayout:
			pick(activity.sexOptions, "性别", activity.sexView);
			break;
		case R.id.jobSortLayout:
			pick(activity.jobSortOptions, "方向", activity.jobSortView);
			break;
		case R.id.jobLevelLayout:
			pick(activity.jobLevelOptions, "级别", activity.jobLevelView);
			break;
		case R.id.educationLayout:
			pick(activity.educationOptions, "学历", activity.educationView);
			break;
		case R.id.workYearLayout:
			pick(activity.workYearOptions, "经验", activity.workYearView);
			break;
		case R.id.locationLayout:
			pick(activity.locationOptions, "工作地点", ModifyInfoActivity.jobLocationView);
			break;
		case R.id.purposeLayout1:
			purpose(0);
			break;
		case R.id.detailLayout1:
		case R.id.detailLayout2:
			purpose(1);
			break;
		case R.id.detailLayout3:
			purpose(2);
			break;
		case R.id.detailLayout4:
			purpose(3);
			break;
		case R.id.purposeLayout2:
			purpose(4);
			break;
		case R.id.purposeLayout3:
			purpose(5);
			break;
		case R.id.purposeLayout4:
			activity.openMyMessage();
			break;
		case R.id.detailLayout5:
			activity.startActivity(new Intent(activity, ChangeJobOppActivity.class));
			break;
		case R.id.saveButton:
			activity.save();
			break;
		}
	}
}

/*
 * Shared by the 2000, 5000 and 10000 radius buttons.
 */
package brivonix.com.cn.activity;

import android.widget.CompoundButton;

/** Keeps one of the three radius buttons checked at a time. */
class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final NearjobScreening activity;

	FilterCheckedListener(NearjobScreening activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecks are ignored, so turning off the other buttons below does no further work;
		// unchecking the checked button by hand can leave none selected.
		if (!isChecked)
			return;
		if (button != activity.radio2000)
			activity.radio2000.setChecked(false);
		if (button != activity.radio5000)
			activity.radio5000.setChecked(false);
		if (button != activity.radio10000)
			activity.radio10000.setChecked(false);
	}
}

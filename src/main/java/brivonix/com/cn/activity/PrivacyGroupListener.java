/*
 * Keeps three activity fields in step with the checked privacy button: an int level, the same
 * number as a string code, and a display label. Any other id leaves all three unchanged.
 */
package brivonix.com.cn.activity;

import android.widget.RadioGroup;

import brivonix.com.cn.R;

class PrivacyGroupListener implements RadioGroup.OnCheckedChangeListener {
	private BrivonixResumeActivity activity;

	PrivacyGroupListener(BrivonixResumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_public:
			activity.privacyLevel = 0;
			activity.privacyCode = "0";
			activity.privacyLabel = "完全公开";
			break;
		case R.id.radio_hidden:
			activity.privacyLevel = 1;
			activity.privacyCode = "1";
			activity.privacyLabel = "隐藏";
			break;
		case R.id.radio_partial:
			activity.privacyLevel = 2;
			activity.privacyCode = "2";
			activity.privacyLabel = "部分公开";
			break;
		}
	}
}

/*
 * PublicOptionListener fixed to option value 1 for the privacy settings screen.
 */
package brivonix.com.cn.activity;

class HiddenOptionListener extends PublicOptionListener {
	HiddenOptionListener(PrivarySettingActivity activity) {
		super(activity, 1);
	}
}

/*
 * A PublicOptionListener for PrivarySettingActivity that always passes 2 to its parent
 * constructor.
 */
package brivonix.com.cn.activity;

class PartialOptionListener extends PublicOptionListener {
	PartialOptionListener(PrivarySettingActivity activity) {
		super(activity, 2);
	}
}

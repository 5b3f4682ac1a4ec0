/*
 * Opens the link of the carousel item at index, read from guideItems when the listener is created.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.activity.AdImageClickListener;

class GuideClickListener extends AdImageClickListener {

	GuideClickListener(EmployMainActivity activity, int index) {
		super(activity, ((GuideItem) activity.guideItems.get(index)).linkUrl);
	}
}

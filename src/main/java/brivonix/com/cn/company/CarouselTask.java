/*
 * Scheduled carousel tick that gives AdScrollTask the activity's scrollHandler.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.activity.AdScrollTask;

class CarouselTask extends AdScrollTask {

	CarouselTask(EmployMainActivity activity) {
		super(activity.scrollHandler);
	}
}

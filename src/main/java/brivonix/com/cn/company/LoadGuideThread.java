/*
 * newItem supplies GuideItem instances, so the loaded carousel list holds that type, which
 * GuideClickListener casts to.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.activity.AdItem;
import brivonix.com.cn.activity.AdLoadThread;

/**
 * 获取招聘首页的轮播，结果交给 guideHandler
 */
class LoadGuideThread extends AdLoadThread {

	LoadGuideThread(EmployMainActivity activity) {
		super(activity, activity.guideHandler);
	}

	@Override
	protected AdItem newItem() {
		return new GuideItem();
	}
}

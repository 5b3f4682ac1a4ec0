/*
 * Steps the city picker back one level per tap, from 2 to 1 to 0, and closes the activity when it
 * is already at level 0.
 */
package brivonix.com.cn.area.library;

import android.view.View;

/**
 * 返回上一级，在第一级时关闭
 */
public class SelectCityBackListener implements View.OnClickListener {
	private final SelectCityActivity activity;

	public SelectCityBackListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.level > 0) {
			activity.level--;
			activity.updateLayout();
		} else {
			activity.finish();
		}
	}
}

/*
 * Delivers the chosen city to the form that opened the city picker and then closes the picker.
 * choose() is shared with CityGroupClickListener; it reads the form type from BrivonixApplication
 * and writes the name as text and the id as tag into that form's static view.
 */
package brivonix.com.cn.activity;

import android.view.View;
import android.widget.ExpandableListView;

import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.company.CompanyBasicInfoActivity;
import brivonix.com.cn.company.PublishPostActivity;
import brivonix.com.cn.model.AreaRecord;

/**
 * 选中城市：名称和编码交给打开本页的表单（企业资料 21，发布职位 20）
 */
public class CityChildClickListener implements ExpandableListView.OnChildClickListener {
	private final BrivonixChooseCityActivity activity;

	public CityChildClickListener(BrivonixChooseCityActivity activity) {
		this.activity = activity;
	}

	public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
		choose(activity, (AreaRecord) parent.getExpandableListAdapter().getChild(group, child));
		// Returning true marks the click as handled.
		return true;
	}

	static void choose(BrivonixChooseCityActivity activity, AreaRecord record) {
		int type = BrivonixApplication.getInstance().getCityChooseType();
		// The form must have set its static view before opening the picker. A type other than 20
		// or 21 fills nothing, but the picker still closes.
		if (type == 21) {
			CompanyBasicInfoActivity.cityText.setText(record.getName());
			CompanyBasicInfoActivity.cityText.setTag(record.getId());
		} else if (type == 20) {
			PublishPostActivity.locationView.setText(record.getName());
			PublishPostActivity.locationView.setTag(record.getId());
		}
		activity.finish();
	}
}

/*
 * Feeds a two-level picker popup from the local database: first the position types, then the
 * sub-positions of the chosen code.
 */
package brivonix.com.cn.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.db.CityDbHelper;
import brivonix.com.cn.model.JobItem;

/**
 * 逐级选择职位（类别 → 职位），选中的名称写入目标的文字，编码写入其 tag
 */
public class CategoryPicker extends AreaPickerPopup {

	public CategoryPicker(Activity activity, TextView target, boolean unused1, boolean unused2) {
		super(activity, 2, unused1, unused2);
		setTargetView(target);
	}

	/** withAny: 第一级加一行“不限”（编码为空） */
	public void show(View anchor, int layout, String title, int unused, boolean withAny) {
		// An empty title keeps the popup's existing title.
		if (title.length() > 0) {
			this.title = title;
		}
		this.withAny = withAny;
		show(anchor, layout);
	}

	@Override
	protected List<String[]> children(String code) {
		// A database helper is opened for each call and closed before the method returns; a null
		// code means the first level.
		CityDbHelper db = new CityDbHelper(context);
		List<JobItem> items = code == null ? db.queryPositionTypes() : db.querySubPositions(code);
		db.close("brivonix.db");
		List<String[]> list = new ArrayList<String[]>();
		// A null query result gives an empty list; each row is {name, code}.
		if (items != null) {
			for (JobItem item : items) {
				list.add(new String[] { item.getName(), item.getCode() });
			}
		}
		return list;
	}
}

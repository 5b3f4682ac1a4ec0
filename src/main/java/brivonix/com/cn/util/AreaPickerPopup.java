/*
 * Shows a dialog list of areas and goes one level deeper per tap: provinces first, then the
 * children of the chosen code, up to the given number of levels. Below the top level, row 0
 * repeats the parent so the whole parent can be chosen. A tap with nothing deeper to show writes
 * the row's name into the target's text and its code into the tag, then closes the dialog.
 * Subclasses can change the title, add a leading 不限 row and supply their own children.
 */
package brivonix.com.cn.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.db.CityDbHelper;
import brivonix.com.cn.model.AreaRecord;

/**
 * 逐级选择地区（省 → 市），选中的名称写入目标的文字，编码写入其 tag
 */
public class AreaPickerPopup implements AdapterView.OnItemClickListener {
	protected final Context context;
	private final int levels;
	private TextView target;
	private Dialog dialog;
	private ListView listView;
	private final List<String[]> rows = new ArrayList<String[]>();
	/**
	 * Number of lists shown so far; 1 means the top list, where row 0 is an ordinary area or the
	 * 不限 row.
	 */
	private int depth;
	protected String title = "选择地区";
	protected boolean withAny;

	public AreaPickerPopup(Context context, int levels, boolean unused1, boolean unused2) {
		this.context = context;
		this.levels = levels;
	}

	public void setTargetView(TextView target) {
		this.target = target;
	}

	public void show(View anchor, int layout) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.area_picker_view_3_levels);
		((TextView) dialog.findViewById(R.id.picker_title)).setText(title);
		listView = (ListView) dialog.findViewById(R.id.picker_list);
		listView.setOnItemClickListener(this);
		showLevel(null, null, children(null));
		dialog.show();
	}

	/** 下一级的 {名称, 编码}；没有下一级时为空 */
	protected List<String[]> children(String code) {
		CityDbHelper db = new CityDbHelper(context);
		List<AreaRecord> records = code == null ? db.getProvinces() : db.getCities(code);
		db.close("brivonix.db");
		List<String[]> list = new ArrayList<String[]>();
		if (records != null) {
			for (AreaRecord record : records) {
				list.add(new String[] { record.getName(), record.getCode() });
			}
		}
		return list;
	}

	private void showLevel(String name, String code, List<String[]> children) {
		rows.clear();
		rows.addAll(children);
		if (code != null) {
			rows.add(0, new String[] { name, code });
		} else if (withAny) {
			// The 不限 row has an empty code, which onItemClick treats as having no children, so
			// picking it writes 不限 with tag "".
			rows.add(0, new String[] { "不限", "" });
		}
		depth++;
		List<String> names = new ArrayList<String>();
		for (String[] row : rows) {
			names.add(row[0]);
		}
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_area, R.id.item_textView, names));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String[] row = rows.get(position);
		// With levels 2, tapping a province at depth 1 loads its cities. At depth 2 every row is
		// final, and row 0 is the province itself.
		boolean whole = depth > 1 && position == 0;
		List<String[]> children = whole || depth >= levels || row[1].length() == 0 ? null : children(row[1]);
		// An area with no children in the database ends the walk at once, as if it were on the
		// last level.
		if (children != null && !children.isEmpty()) {
			showLevel(row[0], row[1], children);
			return;
		}
		target.setText(row[0]);
		target.setTag(row[1]);
		dialog.dismiss();
	}
}

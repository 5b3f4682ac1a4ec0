/*
 * Plain ArrayAdapter over AreaItem rows. Each row's text comes from AreaItem.toString, which
 * returns the name.
 */
package brivonix.com.cn.area.library;

import android.content.Context;
import android.widget.ArrayAdapter;

public class AreaAdapter extends ArrayAdapter<AreaItem> {
	public AreaAdapter(Context context, int layout, int textViewId, AreaItem[] items) {
		super(context, layout, textViewId, items);
	}
}

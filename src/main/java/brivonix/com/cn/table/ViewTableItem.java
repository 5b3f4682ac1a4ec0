/*
 * Row that wraps an already built view and is always clickable.
 */
package brivonix.com.cn.table;

import android.view.View;

public class ViewTableItem implements TableItem
{
	private View view;

	public ViewTableItem(View view)
	{
		this.view = view;
	}

	public View getView()
	{
		return view;
	}

	public boolean isClickable()
	{
		return true;
	}
}

/*
 * Passes a click to the UITableView's clickListener with the index held in the clicked view's tag,
 * which must be an Integer; when no listener is set, nothing happens.
 */
package brivonix.com.cn.widget;

import android.view.View;

public class TableItemClickListener implements View.OnClickListener
{
	private UITableView tableView;

	public TableItemClickListener(UITableView tableView)
	{
		this.tableView = tableView;
	}

	@Override
	public void onClick(View v)
	{
		if (tableView.clickListener != null)
		{
			tableView.clickListener.onClick((Integer) v.getTag());
		}
	}
}

package brivonix.com.cn.widget;

/**
 * Click on a view row's container; reports the row index like a text row.
 */
public class TableViewClickListener extends TableItemClickListener
{
	public TableViewClickListener(UITableView tableView)
	{
		super(tableView);
	}
}

/*
 * A LinearLayout that shows a list of TableItem objects as grouped rows in an inflated container.
 * Items go into itemList through addItem or setmItemList, but rows appear only when buildItems
 * inflates one cell per item, choosing top, middle, bottom or isolated layouts by position.
 * bindItem fills each cell from a TextTableItem or ViewTableItem, tags it with its index and
 * attaches a TableItemClickListener when the item is clickable.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.table.TableItem;
import brivonix.com.cn.table.TextTableItem;
import brivonix.com.cn.table.ViewTableItem;

public class UITableView extends LinearLayout
{
	/**
	 * Every element must be a TableItem, since buildItems casts each one.
	 */
	private List itemList = new ArrayList();
	private int currentIndex = 0;
	TableClickListener clickListener;

	private LinearLayout rootView;
	private LinearLayout container;
	private LayoutInflater inflater;

	public UITableView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// This string is the value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		rootView = (LinearLayout) inflater.inflate(
				R.layout.tableview, null);
		addView(rootView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		container = (LinearLayout) rootView.findViewById(R.id.container);
	}

	private void bindTextItem(View v, TextTableItem item, int index)
	{
		// An icon id of -1 or less means no icon is set.
		if (item.getIconResId() > -1)
			((ImageView) v.findViewById(R.id.TextTableIcon)).setBackgroundResource(item.getIconResId());

		if (item.getSubtitle() != null)
		{
			((TextView) v.findViewById(R.id.text2)).setText(item.getSubtitle());
		}
		else
		{
			((TextView) v.findViewById(R.id.text2)).setVisibility(View.GONE);
		}

		((TextView) v.findViewById(R.id.text1)).setText(item.getTitle());

		// -1 means no colour of its own; an opaque colour is a negative int.
		if (item.getTextColor() != -1)
		{
			((TextView) v.findViewById(R.id.text1)).setTextColor(item.getTextColor());
		}
		// The tag holds the row's position in itemList.
		v.setTag(index);
		if (item.isClickable())
		{
			v.setOnClickListener(new TableItemClickListener(this));
		}
		else
		{
			((ImageView) v.findViewById(R.id.ItemArrow)).setVisibility(View.GONE);
		}

	}

	private void bindItem(View v, TableItem item, int index)
	{
		if (item instanceof TextTableItem)
		{
			// The index passed is the currentIndex field, which buildItems keeps equal to the row
			// being bound; items of other TableItem types leave the cell as inflated.
			bindTextItem(v, (TextTableItem) item, currentIndex);
		}
		else if (item instanceof ViewTableItem)
		{
			bindViewItem(v, (ViewTableItem) item, currentIndex);
		}
	}

	private void bindViewItem(View v, ViewTableItem item, int index)
	{
		if (item.getView() != null)
		{
			LinearLayout container = (LinearLayout) v.findViewById(R.id.innerContainer);
			container.removeAllViews();
			container.addView(item.getView());
			// A non-clickable view item gets no tag and no listener.
			if (!item.isClickable())
				return;
			container.setTag(index);
			container.setOnClickListener(new TableItemClickListener(this));
		}
	}

	public void buildItems()
	{
		View view = null;
		currentIndex = 0;
		// A second call rebuilds the rows from the list instead of adding them again.
		container.removeAllViews();
		// Example: three items give top, middle and bottom cells; two give top and bottom only; an
		// empty list leaves the container empty.
		if (itemList.size() > 1)
		{
			for (Iterator iter = itemList.iterator(); iter.hasNext();)
			{
				TableItem item = (TableItem) iter.next();
				if (currentIndex == 0)
				{
					view = inflater.inflate(
							R.layout.tableview_cell_top, null);
				}
				else if (currentIndex == itemList.size() - 1)
				{
					view = inflater.inflate(
							R.layout.tableview_cell_bottom, null);
				}
				else
				{
					view = inflater.inflate(
							R.layout.tableview_cell_middle, null);
				}
				bindItem(view, item, currentIndex);
				view.setClickable(item.isClickable());
				container.addView(view);
				currentIndex = currentIndex + 1;
			}
		}
		else if (itemList.size() == 1)
		{
			view = inflater.inflate(
					R.layout.tableview_cell_isolated, null);
			TableItem item = (TableItem) itemList.get(0);
			bindItem(view, item, currentIndex);
			view.setClickable(item.isClickable());
			container.addView(view);
		}
	}

	/**
	 * Only appends; buildItems must run again to show the new row.
	 */
	public void addItem(String Text)
	{
		itemList.add(new TextTableItem(Text));
	}

	public int getCount()
	{
		return itemList.size();
	}

	/**
	 * Returns the live list, so changes to it show up at the next buildItems.
	 */
	public List getmItemList()
	{
		return itemList;
	}

	public void setClickListener(TableClickListener lis)
	{
		clickListener = lis;
	}

	/**
	 * Stores the caller's list itself, so its later changes are seen by buildItems.
	 */
	public void setmItemList(List mItemList)
	{
		this.itemList = mItemList;
	}

}

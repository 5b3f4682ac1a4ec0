/*
 * A ListView that forwards touch events to the swipe handler of the row last pressed. On
 * ACTION_DOWN the row under the finger is found, its adapter item is cast to HumanRelationItem and
 * its swipeHandler kept; each later event goes to that handler before the list's own handling.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import brivonix.com.cn.humanrelations.HumanRelationItem;
import brivonix.com.cn.util.Logger;

public class SwipeListView extends ListView
{

	private SwipeHandler focusedItem;

	public SwipeListView(Context context)
	{
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int itemIndex = pointToPosition(x, y);
			Logger.e("SwipeListView", "postion="+itemIndex);
			if (itemIndex != AdapterView.INVALID_POSITION)
			{
				// Every adapter item must be a HumanRelationItem for this cast; a press outside
				// any row keeps the previous handler.
				HumanRelationItem current = (HumanRelationItem) getItemAtPosition(itemIndex);
				focusedItem = current.swipeHandler;
				Logger.e("SwipeListView", "FocusedItemView="+focusedItem);
			}
			break;

		default:
			break;
		}
		if (focusedItem != null)
		{
			focusedItem.handleTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}
}

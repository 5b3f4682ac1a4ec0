/*
 * Shows HRMyMessageActivity's messages, each a HumanRelationItem, by returning that item's own
 * SwipeHandler view, which carries a delete button whose clicks and swipes go to the activity.
 */
package brivonix.com.cn.humanrelations;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import brivonix.com.cn.R;
import brivonix.com.cn.widget.SwipeHandler;

class MyMessageAdapter extends BaseAdapter {
	private HRMyMessageActivity activity;

	MyMessageAdapter(HRMyMessageActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.messages.size();
	}

	public Object getItem(int position) {
		return activity.messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		HumanRelationItem item = (HumanRelationItem) activity.messages.get(position);
		// The swipe view is built once per item and cached on it, so the recycled view argument is
		// ignored and each row always keeps its own view.
		if (item.swipeHandler == null) {
			Button delete = new Button(activity);
			delete.setId(R.id.buttonDelete);
			delete.setText("删除");
			delete.setOnClickListener(activity);
			item.swipeHandler = new SwipeHandler(activity, item, delete);
			item.swipeHandler.setOnSwipeListener(activity);
		}
		return item.swipeHandler;
	}
}

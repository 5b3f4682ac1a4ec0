/*
 * Toggles the tapped tag's selection. remove returns false when the tag was not selected, and in
 * that case it is added. The grid then redraws to show the new state.
 */
package brivonix.com.cn.activity;

import android.view.View;
import android.widget.AdapterView;

class SuperiorityItemClickListener implements AdapterView.OnItemClickListener {
	private BrivonixSuperiorityActivity activity;

	SuperiorityItemClickListener(BrivonixSuperiorityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = activity.allItems.get(position);
		if (!activity.selectedItems.remove(item)) {
			activity.selectedItems.add(item);
		}
		activity.adapter.notifyDataSetChanged();
	}
}

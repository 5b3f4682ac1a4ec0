/*
 * Opens the hot item screen for a tapped row, passing the item as "hotentity".
 */
package brivonix.com.cn.humanrelations;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.entity.HotEntity;

class JoinHotItemClickListener implements AdapterView.OnItemClickListener {
	private MyJoinHotActivity activity;

	JoinHotItemClickListener(MyJoinHotActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting one skips the list header. Out-of-range taps, such as the header or footer,
		// do nothing.
		int index = position - 1;
		if (index >= 0 && index < activity.items.size()) {
			Intent intent = new Intent(activity, HotItemActivity.class);
			intent.putExtra("hotentity", (HotEntity) activity.items.get(index));
			activity.startActivity(intent);
		}
	}
}

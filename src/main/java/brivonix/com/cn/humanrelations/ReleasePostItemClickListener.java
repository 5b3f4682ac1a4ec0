/*
 * Opens HRPostDetailActivity for a tapped post, passing the PostEntity as the extra hrpe and
 * asking for a result under request 273.
 */
package brivonix.com.cn.humanrelations;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.entity.PostEntity;

class ReleasePostItemClickListener implements AdapterView.OnItemClickListener {
	private MyReleasePostActivity activity;

	ReleasePostItemClickListener(MyReleasePostActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One leading row comes before the items, so position 1 is items[0]; out-of-range taps are
		// ignored.
		int index = position - 1;
		if (index >= 0 && index < activity.items.size()) {
			Intent intent = new Intent(activity, HRPostDetailActivity.class);
			intent.putExtra("hrpe", (PostEntity) activity.items.get(index));
			activity.startActivityForResult(intent, 273);
		}
	}
}

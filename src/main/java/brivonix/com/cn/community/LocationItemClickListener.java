/*
 * Picking a row writes its name and city into SendPostActivity's static fields and updates the
 * static location text if one exists. The picker then closes.
 */
package brivonix.com.cn.community;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
	private Activity activity;
	private List items;

	LocationItemClickListener(CurrentLocationActivity activity) {
		this.activity = activity;
		items = activity.locations;
	}

	LocationItemClickListener(SearchLocationActivity activity) {
		this.activity = activity;
		items = activity.results;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LocationItem item = (LocationItem) items.get(position);
		SendPostActivity.locationLabel = item.name;
		SendPostActivity.locationCity = item.city;
		// locationText is static and is checked for null before it is written.
		if (SendPostActivity.locationText != null)
			SendPostActivity.locationText.setText(item.name.equals("不显示当前位置") ? "所在位置" : item.city + "-" + item.name);
		activity.finish();
	}
}

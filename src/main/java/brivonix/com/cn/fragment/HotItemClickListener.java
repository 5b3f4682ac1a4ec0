/*
 * Opens the hot item screen for a tapped row, passing its HotEntity under the "hotentity" extra.
 */
package brivonix.com.cn.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.entity.HotEntity;
import brivonix.com.cn.humanrelations.HotItemActivity;

class HotItemClickListener implements AdapterView.OnItemClickListener {
	private HotFragment fragment;

	HotItemClickListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are shifted down by one for the list header. Header and footer taps fall
		// outside items and do nothing.
		int index = position - 1;
		if (index >= 0 && index < fragment.items.size()) {
			Intent intent = new Intent(fragment.getActivity(), HotItemActivity.class);
			intent.putExtra("hotentity", (HotEntity) fragment.items.get(index));
			fragment.startActivity(intent);
		}
	}
}

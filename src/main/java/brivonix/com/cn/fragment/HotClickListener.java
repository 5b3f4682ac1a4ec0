/*
 * Dispatches the hot tab buttons. The first reloads page 1 of the current mode as a replacing load
 * (type 2); the other two open the release and my-joined hot screens. Other ids do nothing.
 */
package brivonix.com.cn.fragment;

import android.content.Intent;
import android.view.View;

import brivonix.com.cn.R;
import brivonix.com.cn.humanrelations.MyJoinHotActivity;
import brivonix.com.cn.humanrelations.ReleaseHotActivty;

class HotClickListener implements View.OnClickListener {
	private HotFragment fragment;

	HotClickListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnhome_tab01:
			fragment.pageIndex = 1;
			fragment.loadList(fragment.mode, 1, fragment.refreshHandler, 2);
			break;
		case R.id.btnpost_tab02:
			fragment.startActivity(new Intent(fragment.getActivity(), ReleaseHotActivty.class));
			break;
		case R.id.btnpost_tab03:
			fragment.startActivity(new Intent(fragment.getActivity(), MyJoinHotActivity.class));
			break;
		}
	}
}

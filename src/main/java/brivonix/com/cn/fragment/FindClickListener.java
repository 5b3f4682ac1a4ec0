package brivonix.com.cn.fragment;

import android.content.Intent;
import android.view.View;

import brivonix.com.cn.R;
import brivonix.com.cn.humanrelations.MyReleasePostActivity;

/**
 * Handles the find-connections header: the back view finishes the activity, and any other view
 * opens MyReleasePostActivity.
 */
class FindClickListener implements View.OnClickListener {
	private FindConnectionsFragment fragment;

	FindClickListener(FindConnectionsFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			fragment.getActivity().finish();
		} else {
			fragment.startActivity(new Intent(fragment.getActivity(), MyReleasePostActivity.class));
		}
	}
}

package brivonix.com.cn.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Finishes the fragment's host activity when clicked. The fragment must still be attached, because
 * getActivity() is null after detach.
 */
class BackClickListener implements View.OnClickListener {
	private Fragment fragment;

	BackClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}

/*
 * Routes clicks in the personal center. Most ids map to an activity class that is started
 * afterwards; back closes the host activity; the wallet entry only shows a not-yet-available
 * toast.
 */
package brivonix.com.cn.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import brivonix.com.cn.R;
import brivonix.com.cn.humanrelations.ChangeJobOppActivity;
import brivonix.com.cn.humanrelations.HRMessageListActivity;
import brivonix.com.cn.humanrelations.ModifyInfoActivity;
import brivonix.com.cn.humanrelations.MyConnItemActivity;
import brivonix.com.cn.humanrelations.MyReleasePostActivity;

class MyCenterClickListener implements View.OnClickListener {
	private MyCenterFragment fragment;

	MyCenterClickListener(MyCenterFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// target stays null for back, wallet and unknown ids, so those cases start nothing.
		Class<?> target = null;
		switch (v.getId()) {
		case R.id.back:
			// Finishes the whole host activity, not just this fragment.
			fragment.getActivity().finish();
			break;
		case R.id.txt_personalinfo:
			target = ModifyInfoActivity.class;
			break;
		case R.id.txt_my_account:
			target = MyConnItemActivity.class;
			break;
		case R.id.txt_my_purse:
			Toast.makeText(fragment.getActivity(), "钱包暂未开通", Toast.LENGTH_SHORT).show();
			break;
		case R.id.txt_my_setup:
			target = ChangeJobOppActivity.class;
			break;
		case R.id.btnmyinfo_tab04:
			target = HRMessageListActivity.class;
			break;
		case R.id.btnmore:
			target = MyReleasePostActivity.class;
			break;
		}
		if (target != null) {
			fragment.startActivity(new Intent(fragment.getActivity(), target));
		}
	}
}

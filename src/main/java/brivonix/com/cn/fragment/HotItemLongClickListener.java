/*
 * On a long press, offers to delete a hot item, but only when the item's user id matches the
 * logged-in user's.
 */
package brivonix.com.cn.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.entity.HotEntity;
import brivonix.com.cn.session.UserSession;

class HotItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private HotFragment fragment;

	HotItemLongClickListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - 1;
		// Returning false for the header, the footer or other users' items leaves the long press
		// unconsumed, and no dialog appears.
		if (index < 0 || index >= fragment.items.size()) {
			return false;
		}
		final HotEntity hot = (HotEntity) fragment.items.get(index);
		if (!hot.getUserId().equals(UserSession.getInstance(fragment.getActivity()).getUserId())) {
			return false;
		}
		// The row index is stored on the fragment before the dialog opens. Cancelling leaves it
		// set.
		fragment.pendingPosition = index;
		new AlertDialog.Builder(fragment.getActivity()).setMessage("删除这条热点？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						fragment.deleteItem(hot.getId());
					}
				}).setNegativeButton("取消", null).show();
		return true;
	}
}

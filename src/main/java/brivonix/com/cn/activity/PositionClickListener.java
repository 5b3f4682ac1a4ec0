/*
 * Opens SelectAreaActivity for a result with request code 0x12. FullTimePostActivity's
 * onActivityResult must check the same code, so a change here must be made there too.
 */
package brivonix.com.cn.activity;

import android.content.Intent;
import android.view.View;

import brivonix.com.cn.area.library.SelectAreaActivity;

/** Picks the city; the answer comes back to onActivityResult (request 0x12, result 0x11). */
class PositionClickListener implements View.OnClickListener {
	private final FullTimePostActivity activity;

	PositionClickListener(FullTimePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SelectAreaActivity.class), 0x12);
	}
}

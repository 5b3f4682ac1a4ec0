/*
 * Opens the release screen with "from" set to "MyJoinHot" and starts it for a result under request
 * code 274, so the result comes back to this activity under that code.
 */
package brivonix.com.cn.humanrelations;

import android.content.Intent;
import android.view.View;

class JoinHotReleaseListener implements View.OnClickListener {
	private MyJoinHotActivity activity;

	JoinHotReleaseListener(MyJoinHotActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ReleaseHotActivty.class);
		intent.putExtra("from", "MyJoinHot");
		activity.startActivityForResult(intent, 274);
	}
}

/*
 * Finishes the given activity when the title bar's back view is clicked.
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.view.View;

/** Back button of a title bar: closes its screen. */
public class BackClickListener implements View.OnClickListener {
	private final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

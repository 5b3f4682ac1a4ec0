/*
 * Shows an image resource stretched over a transparent, full-screen dialog; tapping the image
 * dismisses it.
 */
package brivonix.com.cn.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import brivonix.com.cn.R;

/** A full-screen guide image over the screen; a tap closes it. */
public class GuideDialog extends Dialog implements View.OnClickListener {
	private final ImageView imageView;

	public GuideDialog(Activity activity) {
		super(activity, R.style.transparent_dialog);
		imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(this);
		setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The window itself is set to match its parent, so the window fills the screen and not
		// only its content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setImageId(int id) {
		imageView.setImageResource(id);
	}

	public void show(Activity activity) {
		// show is skipped when the activity is already finishing, so no window is attached to it
		// then.
		if (!activity.isFinishing())
			show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}

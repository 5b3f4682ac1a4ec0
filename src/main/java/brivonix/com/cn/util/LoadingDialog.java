/*
 * A themed Dialog whose layout must contain a loading_message TextView; the message is set once,
 * in the constructor.
 */
package brivonix.com.cn.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import brivonix.com.cn.R;

/** A spinner with a message. */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int style, String message) {
		super(context, style);
		setContentView(R.layout.loading_dialog);
		((TextView) findViewById(R.id.loading_message)).setText(message);
	}
}

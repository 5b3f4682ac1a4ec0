/*
 * A dialog built from one of two layouts; a single call sets the layout, the window position,
 * gravity and animation, and then shows the dialog. The button setters need one of the params
 * calls first, because the buttons are only looked up once a layout is set.
 */
package brivonix.com.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import brivonix.com.cn.R;

/**
 * A title, a message and cancel/confirm buttons whose clicks go to the caller's listener. The
 * params call lays the window out and shows it. setDialogParams gives the buttons the ids
 * dialog_cfbtn_left/right, setWindowParams the ids cancelBtn/confirmBtn, as their callers read.
 */
public class ConfirmDialog extends Dialog {

	private Button cancelButton;
	private Button confirmButton;

	public ConfirmDialog(Context context, int style) {
		super(context, style);
	}

	public void setDialogParams(int x, int y, int gravity, int animStyle) {
		open(R.layout.confirm_dialog, x, y, gravity, animStyle);
	}

	public void setWindowParams(int x, int y, int gravity, int animStyle) {
		open(R.layout.confirm_dialog2, x, y, gravity, animStyle);
	}

	/**
	 * The buttons are taken by position inside dialog_buttons: child 0 is cancel and child 1 is
	 * confirm, whatever ids they carry.
	 */
	private void open(int layout, int x, int y, int gravity, int animStyle) {
		setContentView(layout);
		ViewGroup buttons = (ViewGroup) findViewById(R.id.dialog_buttons);
		cancelButton = (Button) buttons.getChildAt(0);
		confirmButton = (Button) buttons.getChildAt(1);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.x = x;
		params.y = y;
		// Gravity.NO_GRAVITY leaves the window's existing gravity as it was.
		if (gravity != Gravity.NO_GRAVITY) {
			params.gravity = gravity;
		}
		getWindow().setAttributes(params);
		getWindow().setWindowAnimations(animStyle);
		show();
	}

	public void setTitleText(String text) {
		((TextView) findViewById(R.id.dialog_title)).setText(text);
	}

	public void setMessageText(String text) {
		((TextView) findViewById(R.id.dialog_message)).setText(text);
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	public void setCancelVisible(boolean visible) {
		// GONE also gives up the button's space in the layout, which INVISIBLE would keep.
		cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * One listener serves both buttons, so it has to tell them apart from the view it is given.
	 */
	public void setButtonListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
		confirmButton.setOnClickListener(listener);
	}
}

/*
 * Every constructor chains to the layout constructor, which creates the Dialog and inflates the
 * content view. The message and list forms then fill in views found by id, and the label/value
 * form wraps a list listener that copies the picked entry into a TextView. Nothing appears until
 * show is called.
 */
package brivonix.com.cn.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import brivonix.com.cn.R;

/**
 * A dialog built by its constructor: a custom layout, a message, a confirm question, a list of
 * options, or a label/value list that writes the pick into a TextView (label as text, value as tag).
 */
public class OptionPickerDialog {

	private Dialog dialog;
	private View contentView;

	/**
	 * The layout is inflated with no parent, so the layout params of its root are not applied.
	 */
	public OptionPickerDialog(Context context, int style, int layout) {
		dialog = new Dialog(context, style);
		contentView = LayoutInflater.from(context).inflate(layout, null);
		dialog.setContentView(contentView);
	}

	public OptionPickerDialog(Context context, int style, String message) {
		// A plain notice: no cancel button, and an OK button labelled 确定 that only closes the
		// dialog.
		this(context, style, message, null, "确定", null);
	}

	/** cancel null leaves out the cancel button; listener null only closes the dialog. */
	public OptionPickerDialog(Context context, int style, String message, String cancel, String ok,
			final ConfirmListener listener) {
		this(context, style, R.layout.option_picker_message);
		((TextView) contentView.findViewById(R.id.option_message)).setText(message);
		Button cancelButton = (Button) contentView.findViewById(R.id.option_cancel);
		Button okButton = (Button) contentView.findViewById(R.id.option_ok);
		// The cancel button is hidden, not removed, so it keeps its click listener.
		if (cancel == null) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setText(cancel);
		}
		okButton.setText(ok);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissing first means the dialog is already closed before the listener's work
				// starts.
				dialog.dismiss();
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});
	}

	public OptionPickerDialog(Context context, int style, String[] items, String title,
			final OptionSelectListener listener) {
		this(context, style, R.layout.option_picker_list);
		((TextView) contentView.findViewById(R.id.option_title)).setText(title);
		ListView list = (ListView) contentView.findViewById(R.id.option_list);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				// position is the 0-based index into items and is passed on unchanged; a null
				// listener throws here.
				listener.onOptionSelected(position);
			}
		});
		// The list layout's own cancel button only closes the dialog.
		contentView.findViewById(R.id.option_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public OptionPickerDialog(Context context, int style, final String[] labels, final String[] values,
			String title, final TextView target) {
		this(context, style, labels, title, new OptionSelectListener() {
			public void onOptionSelected(int index) {
				// values must be at least as long as labels, or picking a label past the end of
				// values throws.
				target.setText(labels[index]);
				target.setTag(values[index]);
			}
		});
	}

	public void show() {
		dialog.show();
	}

	public Dialog getDialog() {
		return dialog;
	}

	public View getContentView() {
		return contentView;
	}

	public void setAnimationStyle(int style) {
		// getWindow is available once the Dialog exists, so this also works before show.
		dialog.getWindow().setWindowAnimations(style);
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}
}

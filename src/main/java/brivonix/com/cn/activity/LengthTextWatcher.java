/*
 * Updates the remaining-character counter after every edit, whether typed, deleted or pasted.
 */
package brivonix.com.cn.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** 任职要求剩余字数（共200） */
class LengthTextWatcher implements TextWatcher {
	private CommEditActivity activity;

	LengthTextWatcher(CommEditActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Remaining is 200 minus the current length, e.g. 150 characters show 50; longer text
		// shows a negative number.
		activity.countView.setText(String.valueOf(200 - s.length()));
	}
}

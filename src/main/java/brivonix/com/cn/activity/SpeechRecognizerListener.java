/*
 * Appends each recognised text to the end of the activity's content field instead of replacing it,
 * so repeated dictation builds up.
 */
package brivonix.com.cn.activity;

import com.iflytek.ui.RecognizerDialogListener;

/** 语音识别的文字追加到任职要求 */
class SpeechRecognizerListener implements RecognizerDialogListener {
	private CommEditActivity activity;

	SpeechRecognizerListener(CommEditActivity activity) {
		this.activity = activity;
	}

	public void onResult(String text) {
		activity.contentEdit.append(text);
	}
}

// Stand-in for iFlytek's recogniser callback: told the recognised text.
package com.iflytek.ui;

public interface RecognizerDialogListener {
	void onResult(String text);
}

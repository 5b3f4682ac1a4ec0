/*
 * Base screen that gives subclasses short toasts and one reusable, non-cancelable progress dialog.
 * The many show and dismiss aliases all go through showToast, showProgress and dismissProgress.
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 所有界面的基类：提示信息和进度对话框
 */
public class BaseActivity extends Activity {
	protected Activity activity;
	protected Context activityContext;
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields point at this screen, so subclasses and their helpers can pass it where an
		// Activity or a Context is needed.
		activity = this;
		activityContext = this;
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected void showMessage(String message) {
		showToast(message);
	}

	public void showTip(String message) {
		showToast(message);
	}

	protected void showProgress(String message) {
		// The dialog is created once and reused; each call only replaces its message.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			// Not cancelable, so Back cannot hide it; only dismissProgress closes it.
			loadingDialog.setCancelable(false);
		}
		loadingDialog.setMessage(message);
		loadingDialog.show();
	}

	public void showLoading(String message) {
		showProgress(message);
	}

	public void showLoadingDialog(String message) {
		showProgress(message);
	}

	public void showProgressDialog(String message) {
		showProgress(message);
	}

	public void dismissProgress() {
		// Does nothing if the dialog was never created or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}

package brivonix.com.cn.utils;

import android.content.Context;

/** util.LoadingDialog under the package BlockDetailActivity imports. */
public class LoadingDialog extends brivonix.com.cn.util.LoadingDialog {

	public LoadingDialog(Context context, int style, String message) {
		super(context, style, message);
	}
}

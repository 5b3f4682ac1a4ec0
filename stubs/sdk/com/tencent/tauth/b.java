package com.tencent.tauth;

/** Stand-in for the QQ SDK's answer listener. */
public interface b {
	void onComplete(Object response);

	void onCancel();
}

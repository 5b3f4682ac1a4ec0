// Stand-in for the QQ SDK's answer listener.
package com.tencent.tauth;

public interface b {
	void onComplete(Object response);

	void onCancel();
}

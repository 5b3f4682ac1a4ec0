package com.sina.weibo.sdk.a;

import android.os.Bundle;

/** Stand-in for the Weibo SDK's authorisation listener. */
public interface c {
	void onComplete(Bundle values);

	void onCancel();
}

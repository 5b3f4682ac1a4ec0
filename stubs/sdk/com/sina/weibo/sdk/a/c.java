// Stand-in for the Weibo SDK's authorisation listener.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
	void onComplete(Bundle values);

	void onCancel();
}

/*
 * A Handler that handles no messages; its constructor ignores the activity passed to it.
 */
package brivonix.com.cn.activity;

import android.os.Handler;

/** MySeekJobActivity's cropHandler: nothing posts to it (the crop result comes to onActivityResult). */
class CropHandler extends Handler {

	CropHandler(MySeekJobActivity activity) {
	}
}

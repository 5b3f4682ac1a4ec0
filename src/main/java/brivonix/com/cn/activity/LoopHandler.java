/*
 * Created on the constructing thread's looper; the activity argument is not kept.
 */
package brivonix.com.cn.activity;

import android.os.Handler;

/**
 * 首页的备用 Handler（没有消息发给它）
 */
class LoopHandler extends Handler {

	LoopHandler(HomeActivity activity) {
	}
}

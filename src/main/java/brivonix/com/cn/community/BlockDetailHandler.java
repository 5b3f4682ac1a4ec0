/*
 * Receives ConfirmTask's join result on the handler's thread: what 1 means the user joined, and
 * anything else means the join failed.
 */
package brivonix.com.cn.community;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 加入版块的结果：成功后可以发帖，并通知社区首页更新“我的版块” */
class BlockDetailHandler extends Handler {
	private final BlockDetailActivity activity;

	BlockDetailHandler(BlockDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Progress is dismissed first, whatever the outcome.
		activity.dismissProgress();
		if (msg.what == 1) {
			activity.block.setIs_attentioned("1");
			// The local count goes up by one and is written back as text, so the block shows it
			// without a reload.
			activity.attentCount++;
			activity.block.setAttentCount("" + activity.attentCount);
			activity.sendBroadcast(new Intent("brivonix.com.cn.UPDATECOMMUNITYRECEIVER"));
			Toast.makeText(activity, "已加入版块，可以发帖了", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "加入失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}

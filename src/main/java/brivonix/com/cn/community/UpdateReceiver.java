/*
 * Each instance is built for exactly one screen. The constructor used decides which field is set,
 * and onReceive acts on that screen.
 */
package brivonix.com.cn.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 社区数据刷新广播：社区首页重新加载，版块详情刷新各页，帖子详情从第一页刷新
 */
public class UpdateReceiver extends BroadcastReceiver {
	private CommunityActivity community;
	private BlockDetailActivity block;
	private PostDetailActivity post;

	public UpdateReceiver(CommunityActivity activity) {
		community = activity;
	}

	public UpdateReceiver(BlockDetailActivity activity) {
		block = activity;
	}

	public UpdateReceiver(PostDetailActivity activity) {
		post = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (community != null) {
			new LoadDataTask(community).execute();
		} else if (block != null) {
			block.refreshAllPages();
		} else {
			post.onRefresh();
		}
	}
}

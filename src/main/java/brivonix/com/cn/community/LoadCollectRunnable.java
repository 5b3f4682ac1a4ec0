/*
 * Fetches one page of collected posts into ZhiyouMyCollectActivity.loadedItems on a worker thread,
 * then messages the activity's handler. The message carries a loadType bundle only when
 * loadedItems is non-null.
 */
package brivonix.com.cn.community;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

import brivonix.com.cn.bean.ZhiyouPostBean;

/**
 * 我收藏的帖子：loadType 0 首次、1 下一页、2 刷新；失败时发出不带数据的消息
 */
class LoadCollectRunnable implements Runnable {
	private final ZhiyouMyCollectActivity activity;
	private final int loadType;

	LoadCollectRunnable(ZhiyouMyCollectActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
		// The flag is set in the constructor, on the creating thread, before run() executes.
		activity.isLoading = true;
	}

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage();
		// 上一页不满时已到最后一页
		if (loadType == 1 && activity.items.size() % Integer.parseInt(activity.pageSize) != 0) {
			// An empty list, not null, so the handler gets a success message with nothing to
			// append.
			activity.loadedItems = new ArrayList();
		} else {
			// The next page number comes from the items already held: pageSize "10" with 20 items
			// gives page 3. First load and refresh always ask for page 1.
			int page = loadType == 1 ? activity.items.size() / Integer.parseInt(activity.pageSize) + 1 : 1;
			activity.loadedItems = ForumRequest.list(activity, "myCollects.do", ZhiyouPostBean[].class,
					"page", "" + page, "pageSize", activity.pageSize);
		}
		if (activity.loadedItems != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("loadType", loadType);
			msg.setData(bundle);
		}
		msg.sendToTarget();
	}
}

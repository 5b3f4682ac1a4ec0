/*
 * Applies nearby-job results on the UI thread. A loaded page updates the list, the footer text and
 * the map, a failure rolls back the page index, and message 2 draws the prepared markers.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/** what 1: a page of nearby jobs for the list and the map; 0: the load failed; 2: put the job markers on the map. */
class NearJobHandler extends Handler {
	private final NearJobActivity activity;

	NearJobHandler(NearJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.overlayHelper.addOverlays(activity.markers);
			break;
		case 1:
			// Rows are only appended here, never replaced.
			activity.jobs.addAll((List) msg.obj);
			activity.totalCount = msg.arg1;
			activity.adapter.notifyDataSetChanged();
			activity.loadingProgress.setVisibility(View.GONE);
			activity.loadingText.setText(activity.hasMorePages() ? "上拉加载更多" : activity.jobs.isEmpty() ? "附近暂无职位" : "已全部加载");
			activity.loading = false;
			activity.refreshMap();
			break;
		default:
			// A failed page 3 sets pageIndex back to 2; page 1 and below stay as they are.
			if (activity.pageIndex > 1)
				activity.pageIndex--;
			activity.loadingProgress.setVisibility(View.GONE);
			activity.loadingText.setText("加载失败，请重试");
			activity.loading = false;
		}
	}
}

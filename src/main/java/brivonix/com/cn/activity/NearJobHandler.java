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
		NearJobActivity a = activity;
		switch (msg.what) {
		case 2:
			a.overlayHelper.addOverlays(a.markers);
			break;
		case 1:
			a.jobs.addAll((List) msg.obj);
			a.totalCount = msg.arg1;
			a.adapter.notifyDataSetChanged();
			a.loadingProgress.setVisibility(View.GONE);
			a.loadingText.setText(a.hasMorePages() ? "上拉加载更多" : a.jobs.isEmpty() ? "附近暂无职位" : "已全部加载");
			a.loading = false;
			a.refreshMap();
			break;
		default:
			if (a.pageIndex > 1)
				a.pageIndex--;
			a.loadingProgress.setVisibility(View.GONE);
			a.loadingText.setText("加载失败，请重试");
			a.loading = false;
		}
	}
}

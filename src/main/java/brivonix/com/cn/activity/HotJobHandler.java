package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.R;
import brivonix.com.cn.model.JobItem;

/** Puts the hot jobs from LoadJobsThread into the first grid, or offers a retry. */
class HotJobHandler extends Handler {
	private final FullTimePostActivity activity;

	HotJobHandler(FullTimePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		FullTimePostActivity a = activity;
		a.loadingBar.setVisibility(View.GONE);
		if (msg.obj == null) {
			a.retryView.setVisibility(View.VISIBLE);
			return;
		}
		a.retryView.setVisibility(View.GONE);
		a.jobList.clear();
		a.jobList.addAll((ArrayList) msg.obj);
		a.hotJobGrid.removeAllViews();
		for (int i = 0; i < a.jobList.size(); i++) {
			TextView textView = new TextView(a);
			textView.setBackgroundResource(R.drawable.btn_post_cat_selector);
			textView.setText(((JobItem) a.jobList.get(i)).getName());
			textView.setTextSize(15);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(new JobItemClickListener(a, a.jobList, i));
			a.hotJobGrid.addView(textView);
		}
	}
}

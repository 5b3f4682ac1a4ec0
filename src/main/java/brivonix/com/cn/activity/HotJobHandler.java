/*
 * Receives the hot job list on the full-time posting screen.
 */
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
		activity.loadingBar.setVisibility(View.GONE);
		// A null list means the load failed: the spinner is hidden and only the retry view is
		// shown.
		if (msg.obj == null) {
			activity.retryView.setVisibility(View.VISIBLE);
			return;
		}
		activity.retryView.setVisibility(View.GONE);
		// The list and the grid are both emptied before refilling, so a reload never leaves
		// duplicates.
		activity.jobList.clear();
		activity.jobList.addAll((ArrayList) msg.obj);
		activity.hotJobGrid.removeAllViews();
		// One centred 15 sp text cell is built for each job, showing the job's name.
		for (int i = 0; i < activity.jobList.size(); i++) {
			TextView textView = new TextView(activity);
			textView.setBackgroundResource(R.drawable.btn_post_cat_selector);
			textView.setText(((JobItem) activity.jobList.get(i)).getName());
			textView.setTextSize(15);
			textView.setGravity(Gravity.CENTER);
			// The listener gets the shared list and the position, so it reads the job at tap time,
			// not when the cell was built.
			textView.setOnClickListener(new JobItemClickListener(activity, activity.jobList, i));
			activity.hotJobGrid.addView(textView);
		}
	}
}

/*
 * Opens the detail screen for a tapped row of the nearby-job list, passing that job's postId.
 */
package brivonix.com.cn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.model.JobInfo;

/** A nearby job's row opens its detail (the footer row is no job). */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final NearJobActivity activity;

	ItemClickListener(NearJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past jobs.size() are ignored, e.g. with 20 jobs, position 20 opens
		// nothing.
		if (position < activity.jobs.size())
			activity.startActivity(new Intent(activity, BrivonixDetailFragmentActivity.class)
					.putExtra("postId", ((JobInfo) activity.jobs.get(position)).getPostId()));
	}
}

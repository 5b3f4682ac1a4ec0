/*
 * Click handler bound to one cell: it keeps the list and the cell's index and, on click, passes
 * that JobItem to chooseJob.
 */
package brivonix.com.cn.activity;

import android.view.View;

import java.util.ArrayList;

import brivonix.com.cn.model.JobItem;

/** A category or hot-job cell: its sub-positions, or the post list when it has none. */
class JobItemClickListener implements View.OnClickListener {
	private final FullTimePostActivity activity;
	private final ArrayList list;
	private final int index;

	JobItemClickListener(FullTimePostActivity activity, ArrayList list, int index) {
		this.activity = activity;
		this.list = list;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The item is read at click time, so if the list changes after binding, this picks
		// whatever now sits at index.
		activity.chooseJob((JobItem) list.get(index));
	}
}

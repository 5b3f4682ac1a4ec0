/*
 * Inserts the tapped face into the post content input.
 */
package brivonix.com.cn.community;

import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.adapter.FaceAdapter;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	private SendPostActivity activity;
	private int page;

	GridItemClickListener(SendPostActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// page is fixed for each grid: page 2, position 0 picks face 2 × PAGE_SIZE of faceNames.
		FaceAdapter.insertFace(activity.contentInput, (String) activity.faceNames.get(page * FaceAdapter.PAGE_SIZE + position));
	}
}

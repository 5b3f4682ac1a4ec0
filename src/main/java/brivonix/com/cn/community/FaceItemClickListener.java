/*
 * Inserts the tapped face into the reply input.
 */
package brivonix.com.cn.community;

import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.adapter.FaceAdapter;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
	private PostDetailActivity activity;
	private int page;

	FaceItemClickListener(PostDetailActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each grid page has its own listener: page 1, position 3 picks face PAGE_SIZE + 3 of
		// faceNames.
		FaceAdapter.insertFace(activity.inputEdit, (String) activity.faceNames.get(page * FaceAdapter.PAGE_SIZE + position));
	}
}

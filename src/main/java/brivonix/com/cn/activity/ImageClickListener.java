/*
 * Click listener for one style photo on the resume preview.
 */
package brivonix.com.cn.activity;

import android.content.Intent;
import android.view.View;

import brivonix.com.cn.bean.ImageDetail;

/**
 * Opens the tapped style photo in the zoom view.
 */
class ImageClickListener implements View.OnClickListener {
	private BrivonixResumePreviewActivity activity;
	private int index;

	ImageClickListener(BrivonixResumePreviewActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageZoomDialog.class);
		// The photo is looked up by index when tapped, so it follows the current contents of
		// imageList; only its URL is passed to ImageZoomDialog.
		intent.putExtra("img_url", ((ImageDetail) activity.imageList.get(index)).getImgUrl());
		activity.startActivity(intent);
	}
}

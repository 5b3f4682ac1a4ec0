/*
 * Opens ImageZoomDialog for the photo at index in the resume's photos array, passing that photo's
 * URL as img_url.
 */
package brivonix.com.cn.company;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;

import brivonix.com.cn.activity.ImageZoomDialog;

/**
 * 点击照片：放大查看
 */
class PhotoClickListener implements View.OnClickListener {
	private ResumeDetailActivity activity;
	private JSONArray photos;
	private int index;

	PhotoClickListener(ResumeDetailActivity activity, JSONArray photos, int index) {
		this.activity = activity;
		this.photos = photos;
		this.index = index;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageZoomDialog.class);
		// optString returns an empty string rather than throwing when index has no entry in the
		// array.
		intent.putExtra("img_url", photos.optString(index));
		activity.startActivity(intent);
	}
}

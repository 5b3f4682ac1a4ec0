/*
 * Click listener that fixes an image list and a position when it is created, and on click opens
 * PostDetailActivity's image preview at that position.
 */
package brivonix.com.cn.community;

import android.view.View;

import java.util.List;

class ImageListClickListener implements View.OnClickListener {
	private PostDetailActivity activity;
	private List images;
	private int position;

	ImageListClickListener(PostDetailActivity activity, List images, int position) {
		this.activity = activity;
		this.images = images;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.openImagePreview(images, position);
	}
}

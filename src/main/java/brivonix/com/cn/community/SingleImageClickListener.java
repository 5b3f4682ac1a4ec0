/*
 * Opens PhotoPreview on a single image. The big image URL goes into a one-item pathList, shown
 * from position 0 with type 0.
 */
package brivonix.com.cn.community;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class SingleImageClickListener implements View.OnClickListener {
	private PostDetailActivity activity;
	private String bigImage;

	SingleImageClickListener(PostDetailActivity activity, String bigImage, String smallImage) {
		this.activity = activity;
		this.bigImage = bigImage;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(bigImage);
		Intent intent = new Intent(activity, PhotoPreview.class);
		intent.putExtra("pos", 0);
		intent.putExtra("type", 0);
		intent.putStringArrayListExtra("pathList", paths);
		activity.startActivity(intent);
	}
}

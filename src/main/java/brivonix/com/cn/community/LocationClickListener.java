/*
 * Opens GeoCoderLocationActivity, passing the post's location city and name as the "city" and
 * "location" extras.
 */
package brivonix.com.cn.community;

import android.content.Intent;
import android.view.View;

class LocationClickListener implements View.OnClickListener {
	private PostDetailActivity activity;

	LocationClickListener(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GeoCoderLocationActivity.class);
		intent.putExtra("city", activity.postBean.getLocationCity());
		intent.putExtra("location", activity.postBean.getLocationName());
		// Plain startActivity, so nothing comes back to the detail screen.
		activity.startActivity(intent);
	}
}

/*
 * Extends PostRowAdapter for the saved-jobs list by showing each row's delete button. A tap opens
 * a progress dialog, and a new thread posts the row's postId to URL_55 through SeekerRequest. The
 * reply goes to the activity's handler as what 4.
 */
package brivonix.com.cn.activity;

import android.view.View;
import android.view.ViewGroup;

import brivonix.com.cn.R;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.model.PostItem;

/** Saved jobs; a row's delete button removes the job from the favourites (URL_55, answer to handler what 4). */
class PostCollectAdapter extends PostRowAdapter {
	private final BrivonixPostCollectActivity activity;

	PostCollectAdapter(BrivonixPostCollectActivity activity) {
		super(activity, activity.items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);
		// postId is captured on every bind and the listener is replaced each time, so a recycled
		// row always deletes its current item.
		final String postId = ((PostItem) getItem(position)).getPostId();
		View delete = view.findViewById(R.id.row_delete);
		// Visibility is set on every bind because rows are reused.
		delete.setVisibility(View.VISIBLE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showProgress("删除中...");
				new Thread() {
					@Override
					public void run() {
						activity.handler.obtainMessage(4, SeekerRequest.post(activity, HttpUrlConstants.URL_55, "postId", postId)).sendToTarget();
					}
				}.start();
			}
		});
		return view;
	}
}

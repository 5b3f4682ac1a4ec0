/*
 * Fetches the photo list in the background with fetchImages, then on the UI thread replaces the
 * activity's images and refreshes the grid. On failure it only switches the progress layout to
 * state 4.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.bean.ImageDetail;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

/**
 * Loads the user's style photos (state "4": on the server) into the grid.
 */
class LoadImagesTask extends AsyncTask<Void, Void, List> {
	private PersonalMeinActivity activity;

	LoadImagesTask(PersonalMeinActivity activity) {
		this.activity = activity;
	}

	/** The user's style photos, or null when the request fails. */
	static List fetchImages(Context context) {
		JSONObject json = DataRequest.post(context, HttpUrlConstants.URL_112);
		if (json == null) {
			return null;
		}
		List images = new ArrayList();
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			ImageDetail detail = new ImageDetail();
			detail.setPhotoId(item.optString("id"));
			detail.setImgUrl(item.optString("imgUrl"));
			detail.setImgUrlMin(item.optString("imgUrlMin"));
			detail.setIsupload("4");
			images.add(detail);
		}
		return images;
	}

	@Override
	protected List doInBackground(Void... params) {
		// Runs off the UI thread; a null result passes unchanged to onPostExecute as the failure
		// signal.
		return fetchImages(activity);
	}

	@Override
	protected void onPostExecute(List images) {
		if (images == null) {
			activity.progressLayout.setProgress(4);
			return;
		}
		// The list is emptied and refilled in place, so activity.images stays the same object
		// rather than being replaced.
		activity.images.clear();
		activity.images.addAll(images);
		activity.bindAdapterCallback();
		activity.imageAdapter.notifyDataSetChanged();
		// State 2 follows a successful load and state 4 a failed one; it is set last, after the
		// grid has been told to redraw.
		activity.progressLayout.setProgress(2);
	}
}

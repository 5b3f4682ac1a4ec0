/*
 * Fetches images through LoadImagesTask.fetchImages in the background. On the UI thread it appends
 * them to imageList and calls addImages. A null result leaves the preview unchanged.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;

import java.util.List;

/**
 * Loads the user's style photos into the preview's thumbnail row.
 */
class PreviewTask extends AsyncTask<Void, Void, List> {
	private BrivonixResumePreviewActivity activity;

	PreviewTask(BrivonixResumePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Void... params) {
		return LoadImagesTask.fetchImages(activity);
	}

	@Override
	protected void onPostExecute(List images) {
		if (images != null) {
			activity.imageList.addAll(images);
			activity.addImages();
		}
	}
}

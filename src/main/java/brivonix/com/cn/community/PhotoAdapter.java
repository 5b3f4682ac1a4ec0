/*
 * Grid of SendPostActivity's chosen photos. Each cell decodes a 90dp square thumbnail, and tapping
 * a cell opens the photo preview at its position.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import brivonix.com.cn.util.DisplayUtils;

class PhotoAdapter extends BaseAdapter {
	private SendPostActivity activity;
	private Context context;
	private ArrayList paths;

	PhotoAdapter(SendPostActivity activity, Context context, ArrayList paths) {
		this.activity = activity;
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every bind creates a new view and decodes the image again.
		ImageView image = new ImageView(context);
		// 90dp converted to pixels, for example 270px at a density of 3.
		int size = (int) DisplayUtils.dipToPx(context, 90);
		image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		// The activity decodes the local file path down to the cell size.
		image.setImageBitmap(activity.decodeThumbnail((String) paths.get(position), size, size));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openPhotoPreview(position);
			}
		});
		return image;
	}
}

/*
 * Lists image folders, each a map with name, count and a cover path, and opens
 * SelectGalleryShowActivity for a folder on tap. That folder's image list is looked up by name in
 * the activity's folderImages and sent with maxCount. The result comes back to
 * SelectGalleryActivity under request code 1.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import brivonix.com.cn.R;

class ImageFolderAdapter extends BaseAdapter {
	private SelectGalleryActivity activity;
	private Context context;
	private List folders;

	ImageFolderAdapter(SelectGalleryActivity activity, Context context, List folders) {
		this.activity = activity;
		this.context = context;
		this.folders = folders;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.folder_item, null);
		// Name and count are cast to String, so the map must hold strings under those keys.
		final Map folder = (Map) folders.get(position);
		((TextView) convertView.findViewById(R.id.folder_name)).setText((String) folder.get("name"));
		((TextView) convertView.findViewById(R.id.folder_count)).setText((String) folder.get("count"));
		activity.imageLoader.displayImage("file://" + folder.get("path"), (ImageView) convertView.findViewById(R.id.folder_cover), activity.displayOptions);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SelectGalleryShowActivity.class);
				// putStringArrayListExtra needs an ArrayList of strings, so folderImages must hold
				// that type for each name.
				intent.putStringArrayListExtra("path", (ArrayList<String>) activity.folderImages.get(folder.get("name")));
				intent.putExtra("maxCount", activity.maxCount);
				activity.startActivityForResult(intent, 1);
			}
		});
		return convertView;
	}
}

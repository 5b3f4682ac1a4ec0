/*
 * Grid adapter for choosing images from one folder: each cell shows a file thumbnail and toggles
 * selection on click. Selection lives on SelectGalleryShowActivity as checkedStates per position,
 * selectedPaths and selectedCount, and every click updates all three together, capped by maxCount.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import brivonix.com.cn.R;

class ImageAdapter extends BaseAdapter {
	private SelectGalleryShowActivity activity;
	private Context context;
	private List paths;

	ImageAdapter(SelectGalleryShowActivity activity, Context context, List paths) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gallery_item, null);
			// Cells are square, columnWidth on each side; this is set only on first inflate, and
			// recycled views keep it.
			convertView.setLayoutParams(new AbsListView.LayoutParams(activity.columnWidth, activity.columnWidth));
		}
		final String path = (String) paths.get(position);
		final CheckBox check = (CheckBox) convertView.findViewById(R.id.gallery_check);
		check.setChecked(activity.checkedStates.get(position));
		activity.imageLoader.displayImage("file://" + path, (ImageView) convertView.findViewById(R.id.gallery_image), activity.displayOptions);
		// A new listener is attached on every bind so that a recycled view acts on its current
		// position and path.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchecking always succeeds. Checking is refused once selectedCount reaches
				// maxCount: with maxCount 9 and 9 selected, a tenth tap only shows the toast.
				if (activity.checkedStates.get(position)) {
					activity.checkedStates.put(position, false);
					activity.selectedPaths.remove(path);
					activity.selectedCount--;
				} else if (activity.selectedCount >= activity.maxCount) {
					Toast.makeText(activity, "最多只能选择" + activity.maxCount + "张图片", Toast.LENGTH_SHORT).show();
				} else {
					activity.checkedStates.put(position, true);
					activity.selectedPaths.add(path);
					activity.selectedCount++;
				}
				// The box is set from the stored state, so it also reverts when an add was
				// refused.
				check.setChecked(activity.checkedStates.get(position));
			}
		});
		return convertView;
	}
}

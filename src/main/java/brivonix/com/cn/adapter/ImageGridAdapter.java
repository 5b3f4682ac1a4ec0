/*
 * Shows a grid of ImageDetail photos, each with a state label. In the default mode 1210 a trailing
 * cell asks the PhotoSelectListener for a new photo. In mode 1211, tapping a photo toggles it in a
 * selection list, and that list is pushed to the ImageChangeListener after every change. setMode
 * empties the selection and reports the empty list. A thumbnail loads from the small remote URL
 * when one is set, and from the local file path otherwise.
 */
package brivonix.com.cn.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.bean.ImageDetail;
import brivonix.com.cn.photo.tool.PhotoSelectListener;
import brivonix.com.cn.util.SharedImageLoader;

/**
 * Grid of style photos with their upload state. Mode 1210 adds an "add" cell at the end, 1211 lets
 * photos be ticked (reported to the change callback), 1212 is uploading.
 */
public class ImageGridAdapter extends BaseAdapter {

	/**
	 * The listener receives the adapter's live selection list itself, not a copy. The list changes
	 * with later taps and is cleared by setMode.
	 */
	public interface ImageChangeListener {
		void onImageChanged(List selected);
	}

	private Activity activity;
	private List images;
	private PhotoSelectListener selectListener;
	private ImageChangeListener changeListener;
	private List selected = new ArrayList();
	/**
	 * The adapter starts in mode 1210, so a new grid shows the trailing add cell.
	 */
	private int mode = 1210;

	public ImageGridAdapter(Activity activity, List images, PhotoSelectListener selectListener, List photoPaths) {
		this.activity = activity;
		this.images = images;
		this.selectListener = selectListener;
	}

	/**
	 * Switching mode always clears the selection first, so no selection survives into another
	 * mode. The listener hears the empty list before the grid redraws.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		selected.clear();
		if (changeListener != null) {
			changeListener.onImageChanged(selected);
		}
		notifyDataSetChanged();
	}

	public void setImageChangeCallback(ImageChangeListener listener) {
		changeListener = listener;
	}

	@Override
	public int getCount() {
		// With 4 images, mode 1210 gives 5 cells, the fifth being the add cell. Every other mode
		// gives 4.
		return images.size() + (mode == 1210 ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no data behind it, so its position yields null.
		return position < images.size() ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call, so no click listener or image from another
		// position can remain on it.
		View view = activity.getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
		ImageView photo = (ImageView) view.findViewById(R.id.image_grid_photo);
		TextView state = (TextView) view.findViewById(R.id.image_grid_state);
		// This position exists only in mode 1210, where getCount reaches one past the last image.
		if (position == images.size()) {
			state.setText("添加照片");
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					selectListener.onPhotoSelect();
				}
			});
			return view;
		}
		final ImageDetail detail = (ImageDetail) images.get(position);
		if (detail.getImgUrlMin().length() > 0) {
			SharedImageLoader.getInstance().displayImage(detail.getImgUrlMin(), photo, R.drawable.loading);
		} else {
			SharedImageLoader.getInstance().displayLocalImage("file://" + detail.getPhotoDir(), photo, R.drawable.loading, true);
		}
		// A ticked photo shows the selected label whatever its status. Otherwise status "0", "2"
		// and "3" show the waiting, uploading and failed labels, and any other value leaves the
		// label empty.
		String status = detail.getIsupload();
		state.setText(selected.contains(detail) ? "已选中" : status.equals("0") ? "等待上传"
				: status.equals("2") ? "上传中" : status.equals("3") ? "上传失败" : "");
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mode == 1211) {
					// remove returns false when the photo was not ticked, so the first tap adds it
					// and the next tap removes it. In modes other than 1211 a tap does nothing.
					if (!selected.remove(detail)) {
						selected.add(detail);
					}
					if (changeListener != null) {
						changeListener.onImageChanged(selected);
					}
					notifyDataSetChanged();
				}
			}
		});
		return view;
	}
}

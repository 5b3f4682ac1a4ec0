/*
 * Shows a post's attached pictures as 100dp-high, centre-cropped thumbnails. Tapping one opens
 * ImageListClickListener with the full list and the tapped index.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.bean.ZhiyouPostUrl;
import brivonix.com.cn.util.DisplayUtils;
import brivonix.com.cn.util.SharedImageLoader;

class PostImageAdapter extends BaseAdapter {
	private PostDetailActivity activity;
	private Context context;
	private List images;

	PostImageAdapter(PostDetailActivity activity, Context context, List images) {
		this.activity = activity;
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call; convertView is not reused.
		ImageView image = new ImageView(context);
		// AbsListView params are used because the view goes straight into an adapter-backed list.
		// The height is converted from dp so it scales with screen density.
		image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) DisplayUtils.dipToPx(context, 100)));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Loads the small photo, with temp_bbs_image passed as the default drawable.
		SharedImageLoader.getInstance().displayImage(((ZhiyouPostUrl) images.get(position)).getSamllPhoto(), image, R.drawable.temp_bbs_image);
		image.setOnClickListener(new ImageListClickListener(activity, images, position));
		return image;
	}
}

/*
 * Lists JobPost entries in the platform two-line item: the job name on top, and below it the
 * location, salary and publish date joined by two spaces.
 */
package brivonix.com.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.model.JobPost;

/**
 * 企业的职位：职位名称；工作地点、薪资、发布日期
 */
public class PositionAdapter extends BaseAdapter {
	private Context context;
	private List<JobPost> positions;

	public PositionAdapter(Context context, List<JobPost> positions) {
		this.context = context;
		this.positions = positions;
	}

	public int getCount() {
		return positions.size();
	}

	public Object getItem(int position) {
		return positions.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// The item is inflated against the parent without being attached, so its layout parameters
		// apply. A recycled row has both lines rewritten.
		if (view == null)
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		// String concatenation turns a null from any getter into the text "null" on the second
		// line.
		JobPost post = positions.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(post.getJobName());
		((TextView) view.findViewById(android.R.id.text2)).setText(post.getWorkLocationName() + "  " + post.getSalaryName() + "  "
				+ post.getPublishDate());
		return view;
	}
}

/*
 * Binds JobInfo rows into item_post_row: job name, company name, and the distance, which goes into
 * the view with id post_salary as metres or kilometres.
 */
package brivonix.com.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.model.JobInfo;

/** Nearby jobs: name, company and distance from the search point. */
public class JobAdapter extends BaseAdapter {
	private final Context context;
	private final List jobs;

	public JobAdapter(Context context, List jobs) {
		this.context = context;
		this.jobs = jobs;
	}

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The layout is inflated only when no recycled row is given. Every field is rewritten on
		// each bind, so no text from an earlier job remains.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.item_post_row, parent, false);
		JobInfo job = (JobInfo) jobs.get(position);
		((TextView) view.findViewById(R.id.post_name)).setText(job.getJobName());
		((TextView) view.findViewById(R.id.post_company)).setText(job.getCompanyName());
		// Below 1000 the distance is shown in whole metres, so 850 gives "850m". From 1000 up it
		// is divided by 1000 and printed with one decimal, so 1500 gives "1.5km". String.format
		// uses the default locale, so the decimal separator can differ.
		int distance = job.getDistance();
		((TextView) view.findViewById(R.id.post_salary)).setText(distance < 1000 ? distance + "m"
				: String.format("%.1fkm", distance / 1000f));
		return view;
	}
}

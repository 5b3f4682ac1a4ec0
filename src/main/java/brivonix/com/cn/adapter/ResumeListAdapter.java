/*
 * Binds ResumeItem entries into resume_list_item rows showing name, summary and update date.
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
import brivonix.com.cn.model.ResumeItem;

/**
 * 简历列表：姓名、概况、更新日期
 */
public class ResumeListAdapter extends BaseAdapter {
	private Context context;
	private List resumes;

	public ResumeListAdapter(Context context, List resumes) {
		this.context = context;
		this.resumes = resumes;
	}

	public int getCount() {
		return resumes.size();
	}

	public Object getItem(int position) {
		return resumes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// The layout is inflated without a parent, so layout parameters on its root are
			// dropped. Each bind rewrites all three fields, so a recycled row shows no stale text.
			view = LayoutInflater.from(context).inflate(R.layout.resume_list_item, null);
		}
		// Every element must be a ResumeItem or the cast throws.
		ResumeItem item = (ResumeItem) resumes.get(position);
		((TextView) view.findViewById(R.id.resume_name)).setText(item.getName());
		((TextView) view.findViewById(R.id.resume_summary)).setText(item.getSummary());
		((TextView) view.findViewById(R.id.resume_date)).setText(item.getUpdateDate());
		return view;
	}
}

/*
 * Choosing a post from the menu copies its job name, first position kind and work location into
 * the recommendation filters and reloads page 1. select only sets the title and filters;
 * onItemClick also closes the menu and starts the load.
 */
package brivonix.com.cn.company;

import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.model.JobPost;

/**
 * 选择职位：按其类别和工作地点重新加载推荐简历
 */
class ResumeFilterItemClickListener implements AdapterView.OnItemClickListener {
	private OSRecommandResume activity;

	ResumeFilterItemClickListener(OSRecommandResume activity) {
		this.activity = activity;
	}

	static void select(OSRecommandResume activity, JobPost post) {
		activity.titleText.setText(post.getJobName());
		activity.jobType = post.getFirstPositionKind();
		activity.region = post.getWorkLocationId();
		activity.keyword = post.getJobName();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		select(activity, (JobPost) activity.menuItems.get(position));
		activity.popupMenu.dismiss();
		// page is reset before loading, so later next-page loads count on from 1.
		activity.page = 1;
		activity.progressLayout.setProgress(0);
		activity.loadData(1, activity.handler, 1);
	}
}

/*
 * Each history row gets its own listener holding its keyword, which is passed to startSearchResult
 * on click.
 */
package brivonix.com.cn.community;

import android.view.View;

/** 点一条搜索记录即按它再搜 */
class HistoryItemClickListener implements View.OnClickListener {
	private final BlockDetailSearchActivity activity;
	private final String keyword;

	HistoryItemClickListener(BlockDetailSearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		activity.startSearchResult(keyword);
	}
}

/*
 * The clicked view's tag must hold the SearchCondition to run. Any other tag type throws
 * ClassCastException, and a null tag is passed on as null.
 */
package brivonix.com.cn.activity;

import android.view.View;

import brivonix.com.cn.data.search.SearchCondition;

/** A history row runs its search again. */
class SearchResultClickListener implements View.OnClickListener {
	private final PostSearchActivity activity;

	SearchResultClickListener(PostSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startResultList((SearchCondition) v.getTag());
	}
}

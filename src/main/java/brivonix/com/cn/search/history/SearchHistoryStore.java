package brivonix.com.cn.search.history;

import android.content.Context;

/** The result list's name for the search history store. */
public class SearchHistoryStore extends brivonix.com.cn.data.search.SearchHistoryStore {
	public SearchHistoryStore(Context context) {
		super(context);
	}
}

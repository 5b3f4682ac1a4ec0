// Stand-in for the Baidu suggestion search (a remote service): matches the keyword against the app's own
// area data (AreaIndex) and answers on the main thread; no match gives no suggestion list.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.AreaIndex;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		final SuggestionResult result = new SuggestionResult();
		for (String[] area : AreaIndex.search(option.keyword)) {
			String city = AreaIndex.top(area)[2];
			if (option.city != null && !option.city.equals("") && !option.city.contains(city)) continue;
			if (result.suggestions == null) result.suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
			SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
			info.key = area[2];
			info.city = city;
			info.pt = AreaIndex.position(area);
			result.suggestions.add(info);
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.onGetSuggestionResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}

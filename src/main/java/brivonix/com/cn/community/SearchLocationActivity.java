/*
 * Lets the user type a place keyword and lists the matching suggestions from the Baidu map
 * suggestion search. onCreate creates the SuggestionSearch and registers this activity as its
 * listener before the views are built. The search button hides the keyboard and rejects a blank
 * keyword. Otherwise it shows the loading state and sends the trimmed keyword with an empty city.
 * onGetSuggestionResult refills the results list and notifies the adapter, and onDestroy releases
 * the search object.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.widget.ProgressLayout;

public class SearchLocationActivity extends BaseActivity implements View.OnClickListener,
OnGetSuggestionResultListener {
	
	protected Button backButton;
	protected EditText keywordInput;
	protected TextView searchButton;
	protected ListView listView;
	protected LocationAdapter adapter;
	protected ProgressLayout progressLayout;
	/**
	 * Cleared and refilled on each non-null suggestion result.
	 */
	protected List results = new ArrayList();
	/**
	 * Set in initSearch; onClick and onDestroy use it, so initSearch must run first.
	 */
	private SuggestionSearch suggestionSearch = null;
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_search_back);
		backButton.setOnClickListener(this);
		
		searchButton = (TextView) findViewById(R.id.btn_title_search);
		searchButton.setOnClickListener(this);
		keywordInput = (EditText) findViewById(R.id.et_keyword);
		
		listView = (ListView) findViewById(R.id.location_list);
		adapter = new LocationAdapter(this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new LocationItemClickListener(this));
		
		progressLayout = (ProgressLayout) findViewById(R.id.location_progress);
		// State 2 is also the state set once results have arrived.
		progressLayout.setProgress(2);	
	}

	public void initSearch() {
		
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.btn_search_back:
			finish();
			break;
		case R.id.btn_title_search:
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hiding the keyboard is best effort; a failure is only printed and the search
				// still runs.
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			// Input that is only whitespace counts as empty and never reaches the search.
			if(keywordInput.getText().toString().trim().equals("")) {
				showMessage("请输入位置关键字");
			} else {
				progressLayout.setProgress(0);
				// The answer arrives later in onGetSuggestionResult, which replaces the state 0
				// set just above.
				suggestionSearch.requestSuggestion((new SuggestionSearchOption())
						.keyword(keywordInput.getText().toString().trim())
						.city(""));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_location);

		initSearch();
		initViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		
		// Releases the search object before the activity is torn down.
		suggestionSearch.destroy();
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		
		// A null result or list sets state 3 and leaves the earlier results and adapter untouched.
		if((res == null) || (res.getAllSuggestions() == null)) {
			progressLayout.setProgress(3);
			return;
		}
		
		results.clear();
		for(SuggestionInfo info : (List<SuggestionInfo>) res.getAllSuggestions()) {
			// Suggestions without a key are dropped. Each kept one becomes a LocationItem from its
			// city and key with an empty last argument.
			if(info.key != null) {
				results.add(new LocationItem(this, info.city, info.key, ""));
			}
		}
		adapter.notifyDataSetChanged();
		progressLayout.setProgress(2);
	}
}

/*
 * Lets the user pick highlight items from a grid and type extra ones, then save them as one
 * comma-joined string. onCreate inflates the layout, initViews wires the back and save buttons and
 * the grid's item listener, and loadData shows a loading dialog while LoadHighlightsThread runs
 * off the main thread. The handler, the item listener and both worker threads are built with this
 * activity, so they can reach its package-visible lists, buffer and input field. Saving builds the
 * text in buffer and hands the work to SaveHighlightsThread.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.adapter.HighlightAdapter;
import brivonix.com.cn.util.PrefsHelper;

public class BrivonixSuperiorityActivity extends BaseActivity  implements View.OnClickListener{

	private Button backButton;
	private TextView titleView;
	private Button saveButton;
	GridView gridView;
	

	BrivonixApplication app;
	EditText inputEdit;
	HighlightAdapter adapter;
	Handler handler = new SuperiorityHandler(this);
	/**
	 * Filled with the grid's choices. The grid listener and the loading thread can reach it
	 * because they receive this activity.
	 */
	List allItems = new ArrayList();
	List selectedItems=new ArrayList();
	StringBuffer buffer=new StringBuffer();
	String highlight;
	Context  context;
	
	private void initViews(){
		context=this;
		app = (BrivonixApplication) this.getApplication();

		backButton = (Button) findViewById(R.id.backCommonButton);
	    backButton.setOnClickListener(this);
	    saveButton = (Button) findViewById(R.id.rightButton);
	    saveButton.setVisibility(View.VISIBLE);
	    saveButton.setText("保存");
	    titleView = (TextView) findViewById(R.id.titleCommonTextView);
	    titleView.setText("我的亮点");
	    gridView = (GridView) findViewById(R.id.gridField);
	    inputEdit = (EditText) findViewById(R.id.otherSuperiority);
	    saveButton.setOnClickListener(this);
	    gridView.setOnItemClickListener(new SuperiorityItemClickListener(this));
	}

	
	
	private void loadData(){
		showLoadingDialog("正在加载...");
		new Thread(new LoadHighlightsThread(this)).start();		
	}
	
	/**
	 * Typed text comes first, then a comma if anything is selected, then each selected item with
	 * its own trailing comma. For example, "团队" plus ["A","B"] gives "团队,A,B,", and empty text
	 * plus ["A"] gives ",A,".
	 */
	private void saveHighlights(){
		buffer.append(inputEdit.getText().toString().trim());
		if (selectedItems.size() > 0) {
			buffer.append(",");
		}
		for (int i = 0; i < selectedItems.size(); i++) {
			buffer.append((String) selectedItems.get(i) + ",");
		}
		
		// Only when nothing was typed and nothing is selected does the buffer stay empty, so the
		// save thread never starts.
		if( buffer.length() == 0 ){
			showToast("没有亮点保存");
		}else{
			showLoadingDialog("正在保存...");
			new Thread(new SaveHighlightsThread(this)).start();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backCommonButton:
			finish();
			break;
		case R.id.rightButton:
			saveHighlights();
			break;			
		default:
			break;
		}	
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_superiority_select);

		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
		if (PrefsHelper.getString(this, 6).equals("yes")) {
			PrefsHelper.putString(this, 6, "no");
		}
	    
	}
}

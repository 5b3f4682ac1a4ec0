/*
 * Lists the user's education records and lets the user add, edit or delete entries. Data comes
 * from the application's cached education JSON. When that cache is empty and the network is up, a
 * DataRequest built with EducationMainHandler is asked to load it. onResume refreshes on every
 * return to the page, so changes made on the edit page appear when the user comes back. An edit
 * toggle switches between adding and multi-select deletion, and the checked ids collect in
 * selectedIds, which deleteSelected checks before starting DeleteEducationTask.
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.util.DataRequest;

public class BrivonixEducationMainActivity extends BaseActivity implements View.OnClickListener{

	private Button backButton; //返回按钮
	private Button editButton;//编辑按钮
	private Button addButton; //新增按钮
	private Button deleteButton;//删除按钮
	private TextView titleView;//标题
	
	private LinearLayout listContainer;//列表容器
	Activity activity;
	
	private JSONObject educationJson;
	BrivonixApplication app;
	private DataRequest loader;
	
	/**
	 * Toggled by the top-right button, and forced off by renderList when the list is empty.
	 */
	boolean editMode = false;//编辑模式是否是开启的
	/**
	 * Ids of the rows checked for deletion; cleared whenever edit mode is turned off.
	 */
	List selectedIds = new ArrayList();

	/**
	 * Initialised with the object, before onCreate, so initViews can hand it to DataRequest.
	 */
	protected Handler handler = new EducationMainHandler(this);
	
	private void initViews() {//定义控件
		activity = this;
		app = (BrivonixApplication) this.getApplication();
		loader = new DataRequest(activity, handler);
		
		backButton = (Button) findViewById(R.id.top_bar_com_back_button);
		editButton = (Button) findViewById(R.id.top_bar_com_right_button);
		editButton.setVisibility(View.VISIBLE);
		editButton.setText("编辑");
		addButton = (Button) findViewById(R.id.education_main_add_button);
		deleteButton = (Button) findViewById(R.id.education_main_delete_button);
		
		titleView = (TextView) findViewById(R.id.top_bar_com_title);
		titleView.setText("教育经历");
		
		listContainer = (LinearLayout) findViewById(R.id.education_main_list_container);
	}
	
	/**
	 * The position object is sent as text through toString. A JSONObject row becomes its JSON
	 * text, and add mode sends "3".
	 */
	void openEditPage(String mode, Object position) {//跳到教育经历编辑界面
		Intent intent = new Intent();
		intent.setClass(activity, BrivonixEducationEditActivity.class);
		intent.putExtra("is_edit", mode);
		intent.putExtra("education_detail",position.toString());//将教育经历的详细信息传递到编辑界面
		startActivity(intent);
	}
	
	/**
	 * Turning edit mode off also empties selectedIds, so old checks do not come back on the next
	 * render.
	 */
	private void setEditMode(boolean editMode) {//编辑模式下显示删除按钮，隐藏新增按钮
		if (editMode) {
			deleteButton.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
			editButton.setText("取消");
		} else {
			deleteButton.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
			editButton.setText("编辑");
			selectedIds.clear();
		}
	}
	
	private void bindListeners() {//监听控件
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		this.refreshData();
	}

	/**
	 * Renders the cached JSON at once if it is present. Otherwise it starts a network load only
	 * when the network is up; when offline, nothing changes and the old rows stay.
	 */
	final void refreshData() {//刷新数据
		educationJson = app.getEducationJson();
		if (educationJson != null) {
			renderList();
		} else if (NetworkUtils.isNetworkAvailable(this)) {
			showLoadingDialog("加载中...");//显示加载中的提示
			loader.request(0, 1);
		}
	}
	
	/**
	 * Rebuilds every row from scratch on each call. An empty list forces edit mode off, which also
	 * clears selectedIds. A missing shown field is left blank; an entry without an id stops rendering
	 * silently and keeps the rows added so far.
	 */
	private void renderList() {//布局教育经历信息栏
		try {
			listContainer.removeAllViews();
			
			JSONArray educationList = educationJson.getJSONArray("educationList");
			if (educationList.length() == 0) {//如果教育经历列表数目为0，则强制将编辑模式换成“否”
				editMode = false;
			}
			// Runs on every render so the buttons always match editMode, including the forced
			// switch-off just above.
			this.setEditMode(editMode);
			
			for(int i = 0; i < educationList.length(); i++) {
				View curRowView = LayoutInflater.from(activity).inflate(R.layout.education_list_row_view, null);
				
				TextView schoolView = (TextView) curRowView.findViewById(R.id.elist_school_view);
				TextView beginDateView = (TextView) curRowView.findViewById(R.id.elist_begin_date_view);
				TextView endDateView = (TextView) curRowView.findViewById(R.id.elist_end_date_view);
				TextView degreeView = (TextView) curRowView.findViewById(R.id.elist_degree_view);
				TextView specialityView = (TextView) curRowView.findViewById(R.id.elist_speciality_view);
				
				CheckBox curRowCheckBox = (CheckBox) curRowView.findViewById(R.id.elist_row_check_box);
				ImageView curRowDeleteButton = (ImageView) curRowView.findViewById(R.id.elist_row_delete_button);
				
				LinearLayout elistButtonRow = (LinearLayout) curRowView.findViewById(R.id.elist_button_row);
				
				JSONObject eduItem = educationList.getJSONObject(i);
				
				degreeView.setText(eduItem.optString("degreeName"));
				beginDateView.setText(eduItem.optString("beginDate"));
				endDateView.setText(eduItem.optString("endDate"));
				schoolView.setText(eduItem.optString("schoolName"));
				specialityView.setText(eduItem.optString("speciality"));
				
				listContainer.addView(curRowView);
				
				// The id is read after the row has been added, so a missing id throws here and
				// leaves that row on screen without any listeners.
				String educationId = eduItem.getString("id");
				
				if(editMode)
					curRowCheckBox.setVisibility(View.VISIBLE);
				else
					curRowCheckBox.setVisibility(View.GONE);
				
				elistButtonRow.setOnClickListener(new EducationItemClickListener(this,curRowCheckBox,eduItem));
				// The checked state is restored before the listener is attached, so restoring it
				// does not fire EducationCheckListener. A row is checked when its id string is in
				// selectedIds.
				curRowCheckBox.setChecked(selectedIds.contains(educationId));
				curRowCheckBox.setOnCheckedChangeListener(new EducationCheckListener(this,educationId));//给CheckBox注册一个事件监听器,用于选择删除的行
				curRowDeleteButton.setOnClickListener(new EducationDeleteClickListener(this,eduItem));
			}
		} catch (JSONException e) {}
	}
	
	/**
	 * Needs at least one selected id; the deletion then runs on a new thread.
	 */
	private void deleteSelected() {
		if (selectedIds.size() == 0) {
			this.showTip("请至少选择一项");
		} else {
			new Thread(new DeleteEducationTask(this)).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.top_bar_com_back_button://返回上一个
				finish();
				break;
			case R.id.top_bar_com_right_button://点编辑
				// Flips the mode and re-renders from the cache, or waits for a load if the cache
				// is empty.
				editMode = !editMode;
				this.refreshData();
				break;
			case R.id.education_main_add_button://进入“新增”模式
				this.openEditPage("add", "3");
				break;
			case R.id.education_main_delete_button://删除选中项
				this.deleteSelected();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.education_main_layout);//布局教育经历界面
		
		// No data is loaded here; onResume, which follows onCreate, does the first refresh.
		this.initViews();
		this.bindListeners();
	}
}

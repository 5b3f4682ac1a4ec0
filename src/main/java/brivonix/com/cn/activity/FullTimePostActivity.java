/*
 * Android screen for finding full-time jobs, either by picking a category or by searching a
 * keyword. onCreate shows a one-time guide, fills four hard-coded category lists through
 * initCategories and turns each list into clickable cells in its own grid; each cell's listener
 * gets the activity, the list and the item's index. chooseJob looks up sub-positions for a
 * category in the local database, then either shows a picker dialog or opens
 * BrivonixPosListActivity directly. onSearch opens the same list activity with a keyword instead
 * of a category. onResume and the retry view both call loadJobs while jobList is empty, and each
 * call starts a LoadJobsThread bound to this activity.
 */
package brivonix.com.cn.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.db.CityDbHelper;
import brivonix.com.cn.model.JobItem;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.widget.CustomGridView;
import brivonix.com.cn.widget.GuideDialog;

public class FullTimePostActivity extends BaseActivity implements OnClickListener{
	CustomGridView hotJobGrid;
	ProgressBar loadingBar;
	TextView retryView;
	/**
	 * Loading is triggered only while this list is non-null and has size zero; both onResume and
	 * the retry click check that same condition.
	 */
	ArrayList jobList = new ArrayList();
	/**
	 * Each of these four lists feeds one grid: first to grid2, second to grid3, third to grid4 and
	 * fourth to grid5. They stay empty until initCategories runs.
	 */
	private ArrayList firstLevelItems = new ArrayList(); 
	private ArrayList secondLevelItems = new ArrayList();
	private ArrayList thirdLevelItems = new ArrayList();
	private ArrayList fourthLevelItems = new ArrayList();
	
	private Button helpButton;
	public TextView positionText;

	private EditText keywordEdit;
	private Button searchButton;
	
	private OptionPickerDialog choiceDialog;
	
	BrivonixApplication app;
	private SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fulltimepost);
		
		app = BrivonixApplication.getInstance();
		
		// The guide flag defaults to true, so the guide appears on first launch. It is then stored
		// as false with commit, which writes synchronously, so later launches skip the guide.
		prefs = this.getSharedPreferences("brivonix", MODE_PRIVATE);
		boolean isFirst = prefs.getBoolean("full_first_flag", true);
		if(isFirst){
			GuideDialog guide = new GuideDialog(this);
			guide.setImageId(R.drawable.guide_full);
			guide.show(this);
			prefs.edit().putBoolean("full_first_flag", false).commit();
		}
		
		helpButton = (Button)this.findViewById(R.id.help_btn);
		if(helpButton != null)
			helpButton.setOnClickListener(new HelpClickListener(this));
		
		positionText = (TextView)this.findViewById(R.id.position);
		// A stored position string is read through PrefsHelper. Null or empty shows the "请选择"
		// (please select) placeholder instead.
		String pos = PrefsHelper.getString(FullTimePostActivity.this, 7);
		if(pos == null || pos.equals("")){
			positionText.setText("请选择");
		}else{
			positionText.setText(pos);
		}
		positionText.setOnClickListener(new PositionClickListener(this));
		
		keywordEdit = (EditText)this.findViewById(R.id.search);
		searchButton = (Button)this.findViewById(R.id.searchbtn);
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		// This must run before the grid loops below, because they iterate these lists. A second
		// call would append every category again, because the lists are never cleared.
		initCategories();
		
		loadingBar = (ProgressBar)this.findViewById(R.id.loading);
		retryView = (TextView)this.findViewById(R.id.reaload);
		retryView.setOnClickListener(this);
		
		hotJobGrid = (CustomGridView)this.findViewById(R.id.grid1);
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
		// Three cells fit per row after a 40 px margin. For example, on a 1080 px wide screen the
		// width is (1080 - 40) / 3 = 346, and integer division drops the remainder.
		hotJobGrid.setmCellWidth((screenWidth - 40)/3); 
		
		CustomGridView grid2 = (CustomGridView)this.findViewById(R.id.grid2);
		CustomGridView grid3 = (CustomGridView)this.findViewById(R.id.grid3);
		CustomGridView grid4 = (CustomGridView)this.findViewById(R.id.grid4);
		CustomGridView grid5 = (CustomGridView)this.findViewById(R.id.grid5);
		grid2.setmCellWidth((screenWidth - 40)/3);
		grid3.setmCellWidth((screenWidth - 40)/3);
		grid4.setmCellWidth((screenWidth - 40)/3);
		grid5.setmCellWidth((screenWidth - 40)/3);
		
		// Each loop makes one styled TextView per item in list order. The listener receives the
		// list and index i rather than the item, so a click is resolved against that same list.
		for(int i = 0; i<firstLevelItems.size();i++){
			TextView textView = new TextView(this);
			textView.setBackgroundResource(R.drawable.btn_post_cat_selector);
			textView.setText(((JobItem)firstLevelItems.get(i)).getName());
			textView.setTextSize(15);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(new JobItemClickListener(this, firstLevelItems, i));
			grid2.addView(textView);
		}
		for(int i = 0; i<secondLevelItems.size(); i++){
			TextView textView = new TextView(this);
			textView.setText(((JobItem)secondLevelItems.get(i)).getName());
			textView.setBackgroundResource(R.drawable.btn_post_cat_selector);
			textView.setTextSize(15);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(new JobItemClickListener(this, secondLevelItems, i));
			grid3.addView(textView);
		}
		for(int i = 0; i<thirdLevelItems.size(); i++){
			TextView textView = new TextView(this);
			textView.setText(((JobItem)thirdLevelItems.get(i)).getName());
			textView.setBackgroundResource(R.drawable.btn_post_cat_selector);
			textView.setTextSize(15);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(new JobItemClickListener(this, thirdLevelItems, i));
			grid4.addView(textView);
		}
		for(int i = 0; i<fourthLevelItems.size(); i++){
			TextView textView = new TextView(this);
			textView.setText(((JobItem)fourthLevelItems.get(i)).getName());
			textView.setBackgroundResource(R.drawable.btn_post_cat_selector);
			textView.setTextSize(15);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(new JobItemClickListener(this, fourthLevelItems, i));
			grid5.addView(textView);
		}
	}
	
	
	
	
	
	/**
	 * The categories are fixed in code: each JobItem gets an id string, "0", a display name and 1.
	 * The order of the add calls is the order the cells appear in their grid.
	 */
	public void initCategories() {
		firstLevelItems.add(new JobItem("5100", "0", "家政/安保", 1));
		firstLevelItems.add(new JobItem("5200", "0", "护理", 1));
		firstLevelItems.add(new JobItem("3200", "0", "餐饮", 1));
		firstLevelItems.add(new JobItem("3100", "0", "酒店/旅游", 1));
		firstLevelItems.add(new JobItem("3600", "0", "美容/美发", 1));
		firstLevelItems.add(new JobItem("5700", "0", "娱乐/休闲", 1));
		firstLevelItems.add(new JobItem("5500", "0", "保健/按摩", 1));
		firstLevelItems.add(new JobItem("5600", "0", "运动健身", 1));
		firstLevelItems.add(new JobItem("5300", "0", "淘宝职位", 1));
		firstLevelItems.add(new JobItem("5900", "0", "超市/零售", 1));
		firstLevelItems.add(new JobItem("3500", "0", "教育/培训", 1));
		firstLevelItems.add(new JobItem("2700", "0", "物业管理", 1));
		firstLevelItems.add(new JobItem("2800", "0", "医院/医疗", 1));
		
		
		secondLevelItems.add(new JobItem("1300", "0", "销售", 1));
		secondLevelItems.add(new JobItem("1000", "0", "网络/IT", 1));
		secondLevelItems.add(new JobItem("1100", "0", "高级管理", 1));
		secondLevelItems.add(new JobItem("1400", "0", "客服", 1));
		secondLevelItems.add(new JobItem("1200", "0", "人事/行政", 1));
		secondLevelItems.add(new JobItem("5800", "0", "贸易/采购", 1));
		secondLevelItems.add(new JobItem("4000", "0", "司机", 1));
		secondLevelItems.add(new JobItem("4100", "0", "物流/仓储", 1));
		secondLevelItems.add(new JobItem("6000", "0", "广告/咨询", 1));
		secondLevelItems.add(new JobItem("4800", "0", "翻译", 1));
		secondLevelItems.add(new JobItem("5400", "0", "房产中介", 1));
		secondLevelItems.add(new JobItem("4300", "0", "美术/设计", 1));
		secondLevelItems.add(new JobItem("4500", "0", "法律", 1));
		secondLevelItems.add(new JobItem("1500", "0", "市场/公关", 1));
		secondLevelItems.add(new JobItem("6500", "0", "编辑/出版", 1));
		secondLevelItems.add(new JobItem("1600", "0", "财务/审计", 1));
		secondLevelItems.add(new JobItem("2100", "0", "金融/证券", 1));
		secondLevelItems.add(new JobItem("6600", "0", "保险/理赔", 1));
		
		thirdLevelItems.add(new JobItem("4600", "0", "普工/技工", 1));
		thirdLevelItems.add(new JobItem("1700", "0", "生产/研发", 1));
		thirdLevelItems.add(new JobItem("2500", "0", "建筑/装修", 1));
		thirdLevelItems.add(new JobItem("6100", "0", "服装/食品", 1));
		thirdLevelItems.add(new JobItem("6200", "0", "质控/安防", 1));
		thirdLevelItems.add(new JobItem("2400", "0", "汽车职位", 1));
		thirdLevelItems.add(new JobItem("6300", "0", "电子/电气", 1));
		thirdLevelItems.add(new JobItem("6400", "0", "机械/仪表", 1));
		thirdLevelItems.add(new JobItem("2900", "0", "制药/生工", 1));
		thirdLevelItems.add(new JobItem("3400", "0", "服装/纺织", 1));
		thirdLevelItems.add(new JobItem("4900", "0", "环保", 1));
		thirdLevelItems.add(new JobItem("5000", "0", "农林牧渔", 1));
		
		
		fourthLevelItems.add(new JobItem("3800", "0", "矿产/冶金", 1));
		fourthLevelItems.add(new JobItem("3300", "0", "化工/石油", 1));
		fourthLevelItems.add(new JobItem("3700", "0", "电池/照明", 1));
		fourthLevelItems.add(new JobItem("4200", "0", "电力/电气", 1));
		fourthLevelItems.add(new JobItem("3900", "0", "造船/船舶", 1));
		fourthLevelItems.add(new JobItem("9900", "0", "其他招聘", 1));
		
	}
	
	/**
	 * The intent carries the category id and name with an empty keyword, so
	 * BrivonixPosListActivity receives a category request rather than a search.
	 */
	public void openJobPositions(JobItem job) {
		Intent intent = new Intent(this, BrivonixPosListActivity.class);
		intent.putExtra("jobId", job.getId());
		intent.putExtra("jobName", job.getName());
		intent.putExtra("keyword", "");
		startActivity(intent);
	}
	
	/**
	 * This builds the same three extras as openJobPositions and starts the same target activity.
	 */
	public void openPosList(JobItem job){
		Intent intent = new Intent(this, BrivonixPosListActivity.class);
		intent.putExtra("jobId", job.getId());
		intent.putExtra("jobName", job.getName());
		intent.putExtra("keyword", "");
    	this.startActivity(intent);
	}
	
	/**
	 * The handler is created during field initialisation, so it already exists when onCreate runs.
	 * It is bound to this activity instance.
	 */
	Handler handler = new HotJobHandler(this);
	
	/**
	 * Every call creates and starts a new thread, whether or not an earlier one is still running.
	 */
	public void loadJobs() {
		LoadJobsThread thread = new LoadJobsThread(this);
		thread.start();
	}
	
	public void chooseJob(JobItem job) {
		// Sub-positions of the category come from the local database; without any, open the list directly
		CityDbHelper helper = new CityDbHelper(this);
		// The database is opened by name and closed right after the query, before any dialog is
		// built. After that, the returned list is the only data kept.
		helper.open("brivonix.db");
		ArrayList li = helper.queryPositions(job.getName(), job.getId());
		helper.close("brivonix.db");
		// Only a null result falls back to opening the list directly. A non-null empty list still
		// builds a picker, with zero entries.
		if(li != null){
			// items[i] is the name of li.get(i), so picker positions line up with the list passed
			// to JobChoiceListener.
			String[] items=new String[li.size()];
			for(int i=0;i<items.length;i++)
				items[i] = ((JobItem)li.get(i)).getName();
			choiceDialog = new OptionPickerDialog(this, R.style.dialog_city, items, "选择职位", new JobChoiceListener(this, li));
	        choiceDialog.show();
		}else{
			openJobPositions(job);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the retry view is handled here. A tap reloads only while jobList is still empty, so
		// it does nothing once jobs are present.
		if(id == R.id.reaload){
			if(jobList != null && jobList.size() == 0)
				loadJobs();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The same empty check runs on every resume, so returning to this screen retries loading
		// until jobList holds items.
		if(jobList != null && jobList.size() == 0)
			loadJobs();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this exact request and result code pair updates the position. The visible text
		// becomes the "name" extra, and the "value" extra is kept in the view's tag.
		if(requestCode == 0x12 && resultCode == 0x11){
			if(data != null){
				positionText.setText(data.getStringExtra("name"));
				positionText.setTag(data.getStringExtra("value"));
			}
		}
	}
	
	/**
	 * The keyword is trimmed before the check, so input of only spaces counts as empty and shows a
	 * toast instead of searching.
	 */
	protected void onSearch() {
		String keyword = keywordEdit.getText().toString().trim();
		if(keyword.equals("")) {
			this.showToast("请输入关键字！");
		}
		else {
			Intent intent = new Intent(this, BrivonixPosListActivity.class);
			// A search sends empty id and name with the trimmed keyword. For example, "  driver "
			// goes out as "driver", the reverse of the category intents, which send an empty
			// keyword.
			intent.putExtra("jobId", "");
			intent.putExtra("jobName", "");
			intent.putExtra("keyword", keywordEdit.getText().toString().trim());
			startActivity(intent);
		}
	}
}

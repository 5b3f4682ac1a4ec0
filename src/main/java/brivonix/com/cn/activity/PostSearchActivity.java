/*
 * Builds the job search form and lists past searches. initViews wires every row to onClick, seeds
 * the city from saved preferences and gives each condition view its starting code tag. Each row
 * view keeps a readable label as text and a code as tag; the search button copies both into a
 * SearchCondition and hands it to PostListActivity. Choices come from OptionPickerDialog,
 * CategoryPicker or SelectCityActivity (through onActivityResult). onCreate creates the
 * SearchHistoryStore after initViews, and onResume, which runs after onCreate, reads it through
 * showHistory.
 */
package brivonix.com.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.area.library.SelectCityActivity;
import brivonix.com.cn.data.search.SearchCondition;
import brivonix.com.cn.data.search.SearchHistoryStore;
import brivonix.com.cn.util.CategoryPicker;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.widget.AutoClearEditText;

public class PostSearchActivity extends BaseActivity implements View.OnClickListener{
	private Button backButton, hiddenButton;
	private TextView titleView;
	/**
	 * Its trimmed text becomes the keyword of a search, and onResume makes it focusable again each
	 * time the screen comes back.
	 */
	protected AutoClearEditText keywordEdit;
	private BrivonixApplication app;
	
	protected View categoryRow;
	protected TextView categoryView;
	/**
	 * Holds the city name as text and the city code as tag, set from preferences in initViews or
	 * from the SelectCityActivity result.
	 */
	public TextView cityView;
	protected View cityRow, experienceRow, salaryRow, degreeRow, industryRow;
	protected TextView experienceView, salaryView, degreeView,industryView;
	private Button searchButton;
	protected LinearLayout resultContainer;
	protected TextView clearHistoryView;
	
	/**
	 * Replaced by a new dialog on every picker row click, so it only refers to the most recent
	 * dialog.
	 */
	private OptionPickerDialog optionPicker;	
	
	/**
	 * Must run after setContentView, because every lookup searches the activity_post_search
	 * layout; a missing id gives null and the following setVisibility or setOnClickListener call
	 * throws.
	 */
	private void initViews() {		
		app = BrivonixApplication.getInstance();
		
		backButton = (Button) findViewById(R.id.btn_left);	
		hiddenButton = (Button) findViewById(R.id.btn_right);
		hiddenButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("职位搜索");
		
		keywordEdit = (AutoClearEditText) findViewById(R.id.et_keywords);
		
		categoryRow = findViewById(R.id.rl_post_category);
		categoryView = (TextView) findViewById(R.id.tv_post_category_value);
		
		cityRow =  findViewById(R.id.rl_city_title);
		cityView = (TextView) findViewById(R.id.tv_post_city_value);
		experienceRow = findViewById(R.id.rl_post_workyear);
		experienceView = (TextView) findViewById(R.id.tv_post_workyear_value);
		salaryRow = findViewById(R.id.rl_post_salary);
		salaryView = (TextView) findViewById(R.id.tv_post_salary_value);
		degreeRow = findViewById(R.id.rl_post_degree);
		degreeView = (TextView) findViewById(R.id.tv_post_degree_value);
		
		searchButton = (Button) findViewById(R.id.btn_search);
		clearHistoryView = (TextView) findViewById(R.id.tv_clear_history);
		
		industryRow = findViewById(R.id.rl_post_industry);
		industryView = (TextView) findViewById(R.id.tv_post_industry_value);
		
		industryRow.setOnClickListener(this);
		categoryRow.setOnClickListener(this);
		cityRow.setOnClickListener(this);
		experienceRow.setOnClickListener(this);
		degreeRow.setOnClickListener(this);
		salaryRow.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearHistoryView.setOnClickListener(this);
		
		resultContainer =  (LinearLayout) this.findViewById(R.id.cl_history_result_container);
		
		// No search city saved yet: start from the located city and remember it
		if(PrefsHelper.getString(this, -2).equals("")){
			cityView.setText(PrefsHelper.getString(this, 7));
			cityView.setTag(PrefsHelper.getString(this, 8));
			
			// The name and its code are both written, so later launches restore a matching text
			// and tag pair.
			PrefsHelper.putString(this,-2,PrefsHelper.getString(this,7));
			PrefsHelper.putString(this,-1,PrefsHelper.getString(this,8));
		}else{
			cityView.setText(PrefsHelper.getString(this,-2));
			cityView.setTag(PrefsHelper.getString(this,-1));
		}
		// The search button calls toString on every tag, so each code row needs a tag before the
		// first click. The three option rows start at "0", the first value in each values array,
		// which pairs with the label "不限".
		categoryView.setTag("");
		industryView.setTag("");
		experienceView.setTag("0");
		salaryView.setTag("0");
		degreeView.setTag("0");
	}
	
	/**
	 * putSerializable requires SearchCondition to be Serializable, and PostListActivity has to
	 * read it back under the same "search" key.
	 */
	void startResultList(SearchCondition search){
		Intent i = new Intent();
		i.setClass(PostSearchActivity.this, PostListActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("search", search);
		i.putExtras(extras);
		
		startActivity(i);
	}	
	
	/**
	 * Each label array is passed together with its value array to OptionPickerDialog, and the two
	 * are index-aligned: degree "本科" at index 1 pairs with "51". Editing one array without the
	 * other shifts every pairing after the change.
	 */
	public static String[] degreeLabels = {"不限","本科","大专","高中","初中"};
	public static String[] degreeValues = {"0","51","41","21","11"};
	/**
	 * Salary codes equal their index, 0 to 10, one for each of the 11 labels.
	 */
	public static String[] salaryLabels = {"不限","面议","1500元以下/月","2000-2999元/月","3000-4499元/月",
			  "4500-5999元/月","6000-7999元/月","8000-9999元/月","10000-14999元/月","15000-19999元/月",
			  "20000-29999元/月"};
	public static String[] salaryValues = {"0","1","2","3","4","5","6","7","8","9","10"};
	/**
	 * Experience codes are not the index: "5年以上" at index 5 pairs with "6", and "10年以上" at index 7
	 * pairs with "11".
	 */
	public static String[] experienceLabels = {"不限","应届毕业生","1年以上","2年以上","3年以上","5年以上","8年以上","10年以上"};
	public static String[] experienceValues = {"0","1","2","3","4","6","9","11"};	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_left:
				finish();
				break;
			case R.id.btn_search:
				// Names are taken from view text and codes from view tags, so a row the user never
				// touched still sends the defaults set in initViews.
				SearchCondition search = new SearchCondition();
				search.setKeyword(keywordEdit.getText().toString().trim());
				
				search.setIndustryName(industryView.getText().toString());
				search.setIndustryCode(industryView.getTag().toString());
				
				search.setCategoryName(categoryView.getText().toString());
				search.setCategoryCode(categoryView.getTag().toString());
				
				search.setCityName(cityView.getText().toString());
				search.setCityCode(cityView.getTag().toString());
				
				search.setExperienceName(experienceView.getText().toString());
				search.setExperienceCode(experienceView.getTag().toString());
				
				search.setSalaryName(salaryView.getText().toString());
				search.setSalaryCode(salaryView.getTag().toString());
				
				search.setDegreeName(degreeView.getText().toString());
				search.setDegreeCode(degreeView.getTag().toString());
				
				// Stamps the condition with the current time in milliseconds.
				search.setAddTime(System.currentTimeMillis());

				startResultList(search);
				break;
			case R.id.rl_post_category:
				new CategoryPicker(this,categoryView,false,false).show(categoryView,R.layout.activity_post_search,"选择职位类别",
					   8,true);
				break;	
			case R.id.rl_post_industry:
				 // These two resource arrays pair up by index like the static label and value
				 // arrays, so they need the same length and order.
				 String[] industries = getResources().getStringArray(R.array.label_list_industry);
				 String[] industryCodes = getResources().getStringArray(R.array.value_list_industry);	
				 optionPicker = new OptionPickerDialog(this,R.style.CancelDialog,industries
						,industryCodes,"选择行业类别",industryView);
				 optionPicker.show();	
				 break;
			case R.id.rl_city_title:
				// Request code 18 is the one onActivityResult checks, together with result code
				// 17.
				startActivityForResult(new Intent(this, SelectCityActivity.class), 18);
				break;
			
			case R.id.rl_post_workyear:
				optionPicker = new OptionPickerDialog(this,R.style.CancelDialog,experienceLabels
					,experienceValues,"选择工作经验",experienceView);
				optionPicker.show();
				break;		
			case R.id.rl_post_salary:
				 optionPicker = new OptionPickerDialog(this,R.style.CancelDialog,salaryLabels
						,salaryValues,"选择薪资",salaryView);
				 optionPicker.show();
				 break;	
			case R.id.rl_post_degree:
				optionPicker = new OptionPickerDialog(this,R.style.CancelDialog,degreeLabels
						,degreeValues,"选择学历",degreeView);
					optionPicker.show();
				break;
			case R.id.tv_clear_history:
				// Clears the stored history and the rows on screen together, so the list stays
				// empty until showHistory runs again.
				searchHistory.clearAll();
				if(resultContainer!=null){
					resultContainer.removeAllViews();
				}
				break;				
		}
	}
	
	/**
	 * Joins the set parts with "+", and the city is always included. Keyword, industry and
	 * category are skipped when empty. Experience, salary and degree are skipped only on code
	 * "-1". For example, keyword "java", empty industry and category codes, city
	 * "C", experience "0"/"不限", and salary and degree "-1" give "java"+C+不限+, which is then
	 * trimmed to "java"+C+不限. All getters must return non-null, or equals throws.
	 */
	public String describeSearch(SearchCondition search){
		StringBuilder builder = new StringBuilder();
		if(!search.getKeyword().equals("")) 
			builder.append("\"").append(search.getKeyword()).append("\"").append("+");
		if(!search.getIndustryCode().equals("")) 
			builder.append(search.getIndustryName()).append("+");
		if(!search.getCategoryCode().equals(""))
			builder.append(search.getCategoryName()).append("+");
		builder.append(search.getCityName()).append("+");
		if(!search.getExperienceCode().equals("-1"))
			builder.append(search.getExperienceName()).append("+");
		if(!search.getSalaryCode().equals("-1"))
			builder.append(search.getSalaryName()).append("+");
		if(!search.getDegreeCode().equals("-1"))
			builder.append(search.getDegreeName());
		
		String result = builder.toString();
		if(result.endsWith("+"))
			result = result.substring(0, result.length()-1);
		else
			result = builder.toString();
		
		return result;
	}
	
	private SearchHistoryStore searchHistory;
	
	/**
	 * Rebuilds the list from scratch: old rows are removed first, so repeated onResume calls don't
	 * add duplicates. Each row shows describeSearch text and the result count, and carries its
	 * SearchCondition as tag for SearchResultClickListener. A null or empty history leaves the
	 * container empty.
	 */
	public void showHistory(){
		if(resultContainer!=null){
			resultContainer.removeAllViews();
		}
		
		List<SearchCondition> history = searchHistory.getAll();
		View searchResult;
		LayoutInflater linflater = LayoutInflater.from(this);
		if(history!=null&&history.size()>0){
			for(int i=0;i<history.size();i++){
				SearchCondition search = history.get(i);
				// Inflated with no parent and then added to resultContainer below.
				searchResult = linflater.inflate(R.layout.item_history_search, null);
				TextView desView = (TextView) searchResult.findViewById(R.id.tv_history_result_des);
				TextView countView = (TextView) searchResult.findViewById(R.id.tv_history_result_count);
				desView.setText(describeSearch(search));
				countView.setText(search.getResultCount()+"个职位");
				searchResult.setTag(search);
				searchResult.setOnClickListener(new SearchResultClickListener(this));
				resultContainer.addView(searchResult);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if (requestCode==18) {
			if (resultCode==17&&data!=null) {
				cityView.setText(data.getStringExtra("name"));
				cityView.setTag(data.getStringExtra("value"));
			}		 
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_post_search);
		initViews();
		searchHistory = new SearchHistoryStore(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		keywordEdit.setFocusable(true);
		keywordEdit.setFocusableInTouchMode(true);
		showHistory();
	}
}

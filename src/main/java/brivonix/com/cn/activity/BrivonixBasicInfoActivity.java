/*
 * Edits the basic profile: onCreate looks up the views, prefills them and binds click handlers.
 * Taps open pickers for birthday, marital status, degree and the two areas, and the save button
 * runs a chain of checks before starting a background SaveBasicInfoTask. For degree, marital
 * status, domicile and location, each view shows the label as its text and keeps the code in its
 * tag, and saving needs all four tags. openCareerActivity moves on to the career page only while
 * the flag under preference key 6 is "yes".
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.picker.DatePicker;
import brivonix.com.cn.util.AreaPickerPopup;
import brivonix.com.cn.util.DateUtils;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.util.PrefsHelper;

/**
 * Edits the basic profile. Unless the flag under preference key 6 is "yes", the fields are prefilled
 * from the application's user info. Otherwise only the email is prefilled.
 */
public class BrivonixBasicInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private Button backButton;
	private TextView titleView;
	private RadioButton maleRadio, femaleRadio;
	private Button saveButton;
	EditText nameEdit;
	EditText nationalityEdit;
	EditText heightEdit;  //身高  
	TextView birthdayView;
	TextView maritalView;
	TextView degreeView;
	EditText workYearsEdit;
	EditText mobileEdit;
	EditText relationPhoneEdit;
	EditText emailEdit;
	TextView domicileView;
	TextView locationView;
	EditText selfDescEdit;  //自我描述
	Context context;
	private View birthdayRow;
	/**
	 * Set by saveBasicInfo to "1" for male or "2" for female; when neither radio is checked it
	 * keeps its last value, which is empty at start.
	 */
	String sexValue = "";
	/**
	 * Refreshed from the application on each loadUserInfo call; null means the form is not
	 * prefilled.
	 */
	private JSONObject userInfo; // 用户信息
	BrivonixApplication app;
	DatePicker datePicker;
	private Button datePickerConfirmButton;
	/**
	 * Index-aligned with educationCodes: the label at position i goes with the code at i, e.g. 本科
	 * at index 5 pairs with "50".
	 */
	private String[] educationLabels = new String[] { "初中", "高中", "中技", "中专", "大专",
			"本科", "硕士", "博士", "其他"};
	private String[] educationCodes = new String[] { "10", "20", "25", "30",
			"40", "50", "60", "70", "80"};
	/**
	 * Paired by index with maritalCodes, e.g. 离异 at index 2 pairs with "2".
	 */
	private String[] maritalLabels = new String[] { "未婚", "已婚", "离异", "保密" };
	private String[] maritalCodes = new String[] { "0", "1", "2" , "3"};
	
	/**
	 * Holds only the most recently opened dialog; each birthday, marital or degree tap replaces
	 * it.
	 */
	OptionPickerDialog picker;
	
	/**
	 * 弹出城市选择对话框
	 */
	private void showAreaPicker(final TextView targetText)
	{
		// A new popup is built for every tap, and the target view is given both to setTargetView
		// and to show along with the three-level area layout.
		final AreaPickerPopup popup = new AreaPickerPopup(this, 2, false,false);
		popup.setTargetView(targetText);
		popup.show(targetText, R.layout.area_picker_view_3_levels);
	}
	// 加载用户信息
	private void loadUserInfo() {
		// Reads the user info held by the application; when it is null the form stays blank.
		userInfo = app.getUserInfo();
		if (userInfo == null)
			return;
		// getString throws JSONException for a missing key, which ends the prefill at that key and
		// leaves the fields after it untouched.
		try {
			nameEdit.setText(userInfo.getString("userName"));
			nationalityEdit.setText(userInfo.getString("nationality"));   //加载民族信息
			heightEdit.setText(userInfo.getString("height"));
			workYearsEdit.setText(userInfo.getString("workedYear"));
			mobileEdit.setText(userInfo.getString("mobileNum"));
			relationPhoneEdit.setText(userInfo.getString("relationPhone"));
			emailEdit.setText(userInfo.getString("email"));
			selfDescEdit.setText(userInfo.getString("selfDescription"));
			if (userInfo.getString("birthday").equals("")) {
				birthdayView.setText("");
			} else {
				// A non-empty birthday is cut to its first ten characters, so it must be at least
				// that long.
				birthdayView.setText(userInfo.getString("birthday").substring(0,
						10)); //只取日期部分
			}
			degreeView.setText(userInfo.getString("degreeScript"));
			// The tag keeps the code behind the shown label; saveBasicInfo refuses to save while
			// any of the four code tags is null.
			degreeView.setTag(userInfo.getString("degreeID")); //保存id值
			domicileView.setText(userInfo.getString("domicile_Name"));//加载户籍
			domicileView.setTag(userInfo.getString("domicile"));
			locationView.setText(userInfo.getString("location_Name"));//加载现居住地
			locationView.setTag(userInfo.getString("location"));
			maritalView.setText(userInfo.getString("maritalStatus_Name"));//加载婚姻状况
			maritalView.setTag(userInfo.getString("maritalStatus"));
			// Any value other than "1" checks the female radio.
			if (userInfo.getString("sex").equals("1")) { //1是男 2 是女
				maleRadio.setChecked(true);
			} else {
				femaleRadio.setChecked(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 绑定监听器
	private void bindListeners() {
		// backButton already received this listener in initViews, so this call only sets the same
		// listener again; birthdayRow is bound only in initViews.
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		degreeView.setOnClickListener(this);
		maritalView.setOnClickListener(this);
		domicileView.setOnClickListener(this);
		locationView.setOnClickListener(this);
	}

	// 点击“保存”按钮处理事件
	private void saveBasicInfo() {     
		// 姓名非空验证
		if (nameEdit.getText().toString().equals("")) {     //名字不能为空
			// Checks run in a fixed order, and the first one that fails shows its message and
			// returns, so a tap shows at most one message.
			showMessage("请输入姓名！");
			return;
		}
		// 性别点选验证
		if (maleRadio.isChecked())
			sexValue = "1";
		// With neither radio checked, sexValue keeps its previous value.
		if (femaleRadio.isChecked())
			sexValue = "2";
					
		// 民族非空验证
		if (nationalityEdit.getText().toString().equals("")) {
			showMessage("请输入民族！");
			return;
		}
					
			// 身高非空验证
		if (heightEdit.getText().toString().equals("")) {
				showMessage("请填写身高！");
				return;
		} else {
			// Text other than one to three digits counts as 0. 60 and 300 pass; 59 and 301 are rejected.
			int height = heightEdit.getText().toString().matches("\\d{1,3}") ? Integer.valueOf(heightEdit.getText().toString()) : 0;
			if (height<60 || height>300) {
				showMessage("请输入正确的身高！");
				return;
			}
		}	
		// 出生日期点选验证
		if (birthdayView.getText().toString().equals("")) {
			showMessage("请选择出生日期！");
			return;
		} else {
			// The text, whether prefilled from the profile or set from the date dialog, must also
			// pass DateUtils.isValidDate.
			if (!DateUtils.isValidDate(birthdayView.getText().toString())) {
				showMessage("请选择正确的出生日期！");
				return;
			}
		}
		// 最高学历点选验证
			if (degreeView.getText().toString().equals("")) {
				showMessage("请选择最高学历！");
				return;
		}
		
		// 手机号或联系电话两者填其一即可
		if (mobileEdit.getText().toString().equals("") && relationPhoneEdit.getText().toString().equals("")) {
			showMessage("请至少输入一个联系电话！");
			return;
		}

		// The "不限" label counts as no selection, the same as empty text.
		if (domicileView.getText().toString().equals("不限")
				|| domicileView.getText().toString().equals("")) {
			showMessage("请选择户籍！");
			return;
		}
		
		if (locationView.getText().toString().equals("不限")
				|| locationView.getText().toString().equals("")) {
			showMessage("请选择现所在地！");
			return;
		}
		
		// Marital status has no text check of its own and is checked only through its tag here.
		// When the flag is "yes", loadUserInfo never runs, so these tags stay null unless
		// something else sets them.
		if(degreeView.getTag() == null || maritalView.getTag() == null || domicileView.getTag() == null
				|| locationView.getTag() == null)
		{
			showMessage("请稍后重试！");
			return;
		}
		
		// The progress message is shown before the thread starts; SaveBasicInfoTask receives this
		// activity and runs off the main thread.
		showProgress("正在保存...");
		new Thread(new SaveBasicInfoTask(this)).start();
	}

	/**
	 * Must run after setContentView; it also sets context, which onCreate reads for the email
	 * prefill in the "yes" path.
	 */
	public void initViews() {
		context = this;
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText("基本信息");
		
		// 输入框
		nameEdit = (EditText) findViewById(R.id.name_edit);
		nationalityEdit = (EditText) findViewById(R.id.nationality_edit); //民族
		heightEdit = (EditText) findViewById(R.id.height_edit); //身高
		workYearsEdit = (EditText) findViewById(R.id.workyears_edit); //工作年限
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
		relationPhoneEdit = (EditText) findViewById(R.id.relation_phone_edit);
		emailEdit = (EditText) findViewById(R.id.email_edit);
		selfDescEdit = (EditText) findViewById(R.id.selfdesc_edit); //描述
		
		// 选择器
		birthdayView = (TextView) findViewById(R.id.birthday_view);//生日
		maritalView = (TextView) findViewById(R.id.marital_view);//婚姻状况
		degreeView = (TextView) findViewById(R.id.degree_view);
		domicileView = (TextView) findViewById(R.id.domicile_view);//户籍
		locationView = (TextView) findViewById(R.id.location_view);//现所在地
		
		// 单选按钮
		maleRadio = (RadioButton) findViewById(R.id.male_radio);
		femaleRadio = (RadioButton) findViewById(R.id.female_radio);
	
		// 保存按钮
		saveButton = (Button) findViewById(R.id.save_button);		
		
		// The tap that opens the date dialog lands on the birthday row, not on the text view.
		birthdayRow = (View) findViewById(R.id.birthday_row);
		birthdayRow.setOnClickListener(this);
		
	}

	/**
	 * Created with this activity when the instance is constructed, before onCreate runs.
	 */
	Handler handler = new BasicInfoHandler(this);

	// 从登录流程进入时打开求职意向页面
	protected void openCareerActivity() {
		// Does nothing unless the flag is "yes", and it never changes the flag.
		if (PrefsHelper.getString(BrivonixBasicInfoActivity.this,
				6).equals("yes"))
			startActivity(new Intent(this,
					BrivonixCareerActivity.class));
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.birthday_row:
			// Each tap builds a new dialog from the option_picker layout; the date picker and its
			// confirm button are looked up in the dialog only after show().
			picker = new OptionPickerDialog(this,R.style.DialogWithAlpha,R.layout.option_picker);
			picker.show();
			datePicker = (DatePicker)picker.getDialog().findViewById(R.id.date_picker);  //根据id获取到 DatePicker
			datePickerConfirmButton = (Button)picker.getDialog().findViewById(R.id.date_picker_confirm);
			datePickerConfirmButton.setOnClickListener(new DatePickerConfirmListener(this));
			break;
		case R.id.marital_view:   //展示婚姻状况选择器
			// Labels and codes go in as parallel arrays together with the target view, e.g. 已婚
			// pairs with code "1".
			picker = new OptionPickerDialog(this,R.style.DialogWithAlpha,maritalLabels,maritalCodes,"选择婚姻状况",maritalView);
			picker.show();	
			break;
		case R.id.degree_view:  //展示学历选择器
			picker = new OptionPickerDialog(this,R.style.DialogWithAlpha,educationLabels,educationCodes,"选择学历",degreeView);
			picker.show();	
			break;
		case R.id.domicile_view:
			showAreaPicker(domicileView);
			break;
		case R.id.location_view:
			showAreaPicker(locationView);
			break;
		case R.id.save_button:
			saveBasicInfo();  // 保存
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brivonix_basic_info);
		// app must be set before loadUserInfo reads the user info from it.
		app = (BrivonixApplication) getApplication();
		initViews();
		
		// Any value but "yes", including a missing one, loads the user info.
		if(!PrefsHelper.getString(this,6).equals("yes"))
		{
			loadUserInfo();  //加载信息
		}else
		{
			//email字段默认取本地保存的值
			emailEdit.setText(PrefsHelper.getString(context,0));
		}
		// Listeners are bound last, after any prefill.
		bindListeners();
	}
	
}

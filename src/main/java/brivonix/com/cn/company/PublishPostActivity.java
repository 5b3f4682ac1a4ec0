/*
 * Runs one form that either publishes a new job post or edits an existing one. onCreate binds the
 * views in initViews and then readIntentData picks the mode: edit mode copies a JobPost from the
 * intent into the form, while new mode fills contact details from cached company JSON or starts a
 * background load. Most rows open a picker dialog or an editor activity, and results come back
 * through onActivityResult, keyed by matching request and result codes. Chosen values are kept in
 * each view's tag and labels in its text. submitPost checks required fields, then starts an edit
 * or submit thread.
 */
package brivonix.com.cn.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.CommEditActivity;
import brivonix.com.cn.activity.BrivonixChooseCityActivity;
import brivonix.com.cn.area.library.MulSelectPosActivity;
import brivonix.com.cn.area.library.Position;
import brivonix.com.cn.data.SessionManager;
import brivonix.com.cn.model.CompanyBasicInfo;
import brivonix.com.cn.model.JobPost;
import brivonix.com.cn.picker.DatePicker;
import brivonix.com.cn.util.OptionDialogConstants;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.widget.AutoClearEditText;

public class PublishPostActivity extends BaseActivity implements View.OnClickListener {
	private Button publishButton;
	private Button backButton;
	private TextView titleView;
	
	/**
	 * Set to this activity in onCreate; the option picker dialogs are built with it.
	 */
	Context context;

	/**
	 * Free-text inputs. Their values are read straight from the views, not copied into fields.
	 */
	protected AutoClearEditText jobTitleEdit, companyNameEdit, contactPersonEdit, contactPhoneEdit;
	protected TextView emailView;
	protected TextView addressView;
	protected TextView companyAddressView;
	protected Button submitButton; // 提交

	protected View datePickerRow, positionRow, cityRow, salaryRow,
			requirementRow;
	/**
	 * For the picker rows, the text holds the label the user sees and the tag holds the value;
	 * initViews gives every tag a default.
	 */
	protected TextView dateText, positionText, salaryText, requirementText;
	protected View experienceRow, educationRow;
	protected TextView experienceText, educationText;
	protected View telRow, emailRow, addressRow,companyAddressRow;
	protected TextView telText; 
	private BrivonixApplication app;
	
	OptionPickerDialog optionDialog;
	DatePicker datePicker;
	private Button datePickerConfirmButton;
	/**
	 * Public and static, so code outside this class can also write its text and tag. This screen
	 * never reads a result for it from the city chooser, which is started without a request code.
	 */
	public static TextView locationView;
	
	/**
	 * The phone number is kept as three parts so the phone editor can be reopened with them;
	 * telText holds only the joined display string.
	 */
	String contactTelZone;
	String contactTel;
	String contactTelExt;
	/**
	 * Show flags for phone and email. They are passed into the editors and read back from their
	 * results; when a result carries none, the value becomes 0.
	 */
	int telShowFlag;
	int emailShowFlag;
	
	/**
	 * Set only by readIntentData; chooses between submitEdit and submitNew.
	 */
	private boolean isEdit;
	/**
	 * Filled only in edit mode.
	 */
	JobPost jobPost;
	
	/**
	 * Filled only in new mode, by fillFromJson.
	 */
	CompanyBasicInfo companyInfo;
	SessionManager cacheHelper;
	
	
	/**
	 * Does nothing when the intent has no extras. In that case, neither the post nor the company
	 * details are loaded, and the form keeps the defaults from initViews. It must run after
	 * initViews, because both branches write into the bound views.
	 */
	private void readIntentData()
	{
		if (getIntent().getExtras()!=null)
		{
			isEdit=getIntent().getBooleanExtra("is_edit",false);
			if (isEdit)//编辑招聘信息
			{
				jobPost=(JobPost)getIntent().getSerializableExtra("post");
				titleView.setText("\u7f16\u8f91\u804c\u4f4d");
				publishButton.setText("\u786e\u5b9a");//返回按钮显示确定
				submitButton.setText("\u786e\u5b9a\u4fee\u6539");
				fillEditFields();
			}
			else//发布新的招聘信息
			{
				// In new mode, company details come from the cache while it is still fresh. An
				// expired or missing entry is removed and reloaded in the background.
				cacheHelper = SessionManager.getInstance(getApplicationContext());
				if (cacheHelper.getCachedJson("employ_basic_json")!=null)
				{
					try {
						if (cacheHelper.isExpired(60))
						{
							SessionManager.getInstance(getApplicationContext()).remove("employ_basic_json");
							fetchEmployInfo();
						}
						else
						{
							fillFromJson(cacheHelper.getCachedJson("employ_basic_json"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else
				{
					SessionManager.getInstance(getApplicationContext()).remove("employ_basic_json");
					fetchEmployInfo();
				}
			}
		}
	}
	
	/**
	 * Every key is required. getString and getInt throw when a key is missing, so one absent field
	 * stops the copy, and showCompanyInfo is never reached.
	 */
	void fillFromJson(JSONObject jresult) throws JSONException
	{
		companyInfo=new CompanyBasicInfo();
		companyInfo.setAddressPName(jresult.getString("addressPName"));
		companyInfo.setAddressP(jresult.getString("addressP"));
		companyInfo.setMemgm(jresult.getString("memgm"));
		companyInfo.setEmployeeNumber(jresult.getInt("employeeNumber"));
		companyInfo.setContactPerson(jresult.getString("contactPerson"));
		companyInfo.setContactTel(jresult.getString("contactTel"));
		companyInfo.setContactTelE(jresult.getString("contactTelE"));
		companyInfo.setContactTelZ(jresult.getString("contactTelZ"));
		companyInfo.setAddress(jresult.getString("address"));
		companyInfo.setEmail(jresult.getString("email"));
		companyInfo.setProperityName(jresult.getString("properityName"));
		companyInfo.setProperity(jresult.getInt("properity"));
		companyInfo.setMemID(jresult.getString("memID"));
		companyInfo.setMemName(jresult.getString("memName"));
		companyInfo.setCallingName(jresult.getString("callingName"));
		companyInfo.setCalling(jresult.getInt("calling"));
		companyInfo.setMemIntroduction(jresult.getString("memIntroduction"));
		companyInfo.setPhone(jresult.getString("phone"));
		companyInfo.setTelShowFlag(jresult.getInt("telShowFlag"));
		companyInfo.setEmailShowFlag(jresult.getInt("emailShowFlag"));
		showCompanyInfo();
	}
	
	/**
	 * The same area-plus-detail text goes into both the contact address and the company address.
	 */
	final void showCompanyInfo()
	{
		addressView.setText(companyInfo.getAddressAreaName()+companyInfo.getAddressDetail());
		companyAddressView.setText(companyInfo.getAddressAreaName()+companyInfo.getAddressDetail());
		contactPersonEdit.setText(companyInfo.getContactPerson());
		contactPhoneEdit.setText(companyInfo.getPhone());
		// A JSON null reads as the text "null", which is no address.
		emailView.setText(companyInfo.getEmail().equals("null") ? "" : companyInfo.getEmail());
		
		contactTelZone=companyInfo.getContactTelZ();
		contactTel=companyInfo.getContactTel();
		contactTelExt=companyInfo.getContactTelE();
		// The phone line is filled only when there is an area zone. Zone "0571", number "1234" and
		// extension "" show as "0571-1234"; with extension "9" they show as "0571-1234-9". An
		// empty zone leaves telText unchanged.
		if (!contactTelZone.equals(""))
		{
			if (contactTelExt.equals(""))
				telText.setText(contactTelZone+"-"+contactTel);
			else
				telText.setText(contactTelZone+"-"+contactTel+"-"+contactTelExt);
		}
		
		telShowFlag=companyInfo.getTelShowFlag();
		emailShowFlag=companyInfo.getEmailShowFlag();
	}
	
	/**
	 * Copies a saved post into the form, setting each picker row's label and its value tag so a
	 * later submit or reopen sees the same choice.
	 */
	private void fillEditFields()
	{
		jobTitleEdit.setText(jobPost.getJobName());
		
		dateText.setText(jobPost.getDeadline());//截至日期
		
		ArrayList<String> positionNames =jobPost.getPositionNames();
		StringBuffer positionNameBuffer=new StringBuffer();
		// With two or more names, each one gets a trailing space, so ["A","B"] becomes "A B ".
		// When positionRow splits this text on spaces, String.split drops the trailing empty
		// entry.
		if(positionNames.size()>1){
			for(int i=0;i<positionNames.size();i++)
			{
				positionNameBuffer.append(positionNames.get(i)).append(" ");
			}
		}else if(positionNames.size()>0){
			positionNameBuffer.append(positionNames.get(0));
		}
		positionText.setText(positionNameBuffer.toString());
		// The tag joins the three kind values with spaces. positionRow pairs it index by index
		// with the names split from the text, and startResumeSearch uses only its first token.
		positionText.setTag(jobPost.getFirstPositionKind() + " " + jobPost.getSecondPositionKind() + " "
				+ jobPost.getThirdPositionKind());
		
		locationView.setText(jobPost.getWorkLocationName());
		// Appending "" turns the numeric id into a String. submitPost compares the tag with "" and
		// other code calls toString on it.
		locationView.setTag(jobPost.getWorkLocationId()+"");
		
		companyNameEdit.setText(jobPost.getCompanyName());
		
		salaryText.setText(jobPost.getSalaryName());
		salaryText.setTag(jobPost.getSalaryId()+"");
		requirementText.setText(jobPost.getRequirement());
		
		experienceText.setText(jobPost.getExperienceName());
		experienceText.setTag(jobPost.getExperienceId()+"");
		educationText.setText(jobPost.getEducationName());
		educationText.setTag(jobPost.getEducationId()+"");

		contactPersonEdit.setText(jobPost.getContactPerson());
		
		contactTelZone=jobPost.getContactTelZ();
		contactTel=jobPost.getContactTel();
		contactTelExt=jobPost.getContactTelE();
		// Same zone-based phone formatting as in showCompanyInfo.
		if (!contactTelZone.equals(""))
		{
			if (contactTelExt.equals(""))
				telText.setText(contactTelZone+"-"+contactTel);
			else
				telText.setText(contactTelZone+"-"+contactTel+"-"+contactTelExt);
		}
		telShowFlag=jobPost.getTelShowFlag();
		
		contactPhoneEdit.setText(jobPost.getPhone());
		
		emailView.setText(jobPost.getEmail());
		emailShowFlag=jobPost.getEmailShowFlag();
		
		addressView.setText(jobPost.getAddress());
		companyAddressView.setText(jobPost.getCompanyAddress());
		
	}
	
	/**
	 * Binds every view and routes all clicks to onClick. It also sets the defaults that submitPost
	 * and startResumeSearch depend on.
	 */
	private void initViews() {		
		backButton = (Button) findViewById(R.id.btn_settingsBack);
		publishButton = (Button) findViewById(R.id.btn_backFirstPage);
		publishButton.setVisibility(View.VISIBLE);
		// The button found as btn_backFirstPage is the one that submits (see onClick). The button
		// named backButton closes the screen.
		publishButton.setText("\u53d1\u5e03");//返回按钮显示为发布
		//返回按钮监听事件即发布按钮事件
		backButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		
		titleView=(TextView)findViewById(R.id.title_settings);
		titleView.setText("\u53d1\u5e03\u804c\u4f4d");//标题为发布信息

		jobTitleEdit = (AutoClearEditText) findViewById(R.id.et_job);
		companyNameEdit = (AutoClearEditText) findViewById(R.id.et_companyName);
		contactPersonEdit = (AutoClearEditText) findViewById(R.id.et_contact);
		contactPhoneEdit = (AutoClearEditText) findViewById(R.id.et_contactPhone);
		emailView=(TextView)findViewById(R.id.et_contactEmail);

		datePickerRow = findViewById(R.id.deadlineTimeRow);// 截至日期选择行
		positionRow = findViewById(R.id.positionRow);// 岗位类别选择行
		cityRow = findViewById(R.id.jobLocation);// 工作地点选择行
		salaryRow = findViewById(R.id.salaryRow);// 薪水要求选择行
		requirementRow = findViewById(R.id.requirementRow);// 任职要求选择行
		experienceRow = findViewById(R.id.experienceRow);// 经验要求选择行
		educationRow = findViewById(R.id.educationRow);// 学历要求选择行
		telRow=findViewById(R.id.contactTelRow);
		emailRow = findViewById(R.id.contactEmailRow);// 电子邮件行
		addressView=(TextView)findViewById(R.id.contactAddress);
		companyAddressView=(TextView)findViewById(R.id.contactCompanyAddress);
		addressRow=findViewById(R.id.addressRow);
		companyAddressRow=findViewById(R.id.contactCompanyAddressRow);
		
		datePickerRow.setOnClickListener(this);
		positionRow.setOnClickListener(this);
		cityRow.setOnClickListener(this);
		salaryRow.setOnClickListener(this);
		requirementRow.setOnClickListener(this);
		experienceRow.setOnClickListener(this);
		educationRow.setOnClickListener(this);
		telRow.setOnClickListener(this);
		emailRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);
		companyAddressRow.setOnClickListener(this);
		
		dateText=(TextView)findViewById(R.id.deadlineTime);
		positionText=(TextView)findViewById(R.id.bzjobPosition);
		locationView = (TextView)findViewById(R.id.jobLocationText);
		salaryText=(TextView)findViewById(R.id.salaryText);
		requirementText=(TextView)findViewById(R.id.requirementText);
		experienceText=(TextView)findViewById(R.id.experienceText);
		educationText=(TextView)findViewById(R.id.educationText);
		telText=(TextView)findViewById(R.id.contactTel);
		
		// An empty tag marks a choice not made yet. submitPost rejects an empty location or
		// position tag, and salary starts at "0" instead.
		locationView.setTag("");
		salaryText.setTag("0");
		experienceText.setTag("");
		educationText.setTag("");
		positionText.setTag("");
				
		submitButton = (Button) findViewById(R.id.bt_publishPost);
		submitButton.setOnClickListener(this);
		
		// The default deadline is three months from today in yyyy-MM-dd form. Calendar.add clamps
		// to the last day of the target month when that month is shorter.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Calendar c=Calendar.getInstance();
		c.add(Calendar.MONTH, 3);
		dateText.setText(sdf.format(c.getTime()));
	}
	
	/**
	 * Checks run in a fixed order. The first empty field shows its message and stops the submit,
	 * so only one message appears at a time. Deadline, salary, experience and education are not
	 * checked.
	 */
	private void submitPost()
	{
		if (jobTitleEdit.getText().toString().trim().equals(""))
		{
			showMessage("\u8bf7\u8f93\u5165\u60a8\u7684\u804c\u4f4d\u540d\u79f0\uff01");
			return;
		}
		// A position needs both a visible label and a value tag; either one empty blocks the
		// submit.
		if (positionText.getText().toString().equals("")||positionText.getTag().toString().equals(""))
		{
			showMessage("\u8bf7\u9009\u62e9\u5c97\u4f4d\u7c7b\u522b\uff01");
			return;
		}
		if (locationView.getTag().equals(""))
		{
			showMessage("\u8bf7\u9009\u62e9\u5de5\u4f5c\u5730\u70b9\uff01");
			return;
		}
		if (requirementText.getText().toString().trim().equals(""))
		{
			showMessage("\u8bf7\u8f93\u5165\u4efb\u804c\u8981\u6c42\uff01");
			return;
		}
		if (contactPersonEdit.getText().toString().trim().equals(""))
		{
			showMessage("\u8bf7\u8f93\u5165\u804c\u4f4d\u8054\u7cfb\u4eba\uff01");
			return;
		}
		if (telText.getText().toString().trim().equals(""))
		{
			showMessage("\u8bf7\u8f93\u5165\u8054\u7cfb\u7535\u8bdd\uff01");
			return;
		}
		if (emailView.getText().toString().trim().equals(""))
		{
			showMessage("\u7535\u5b50\u90ae\u4ef6\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			return;
		}
		if (isEdit)
			submitEdit();
		else
			submitNew();
	}
	
	/**
	 * The progress message is shown before the thread starts. The thread is given this activity.
	 */
	private void submitEdit()
	{
		showProgress("\u4fee\u6539\u4e2d...");
		new EditPostThread(PublishPostActivity.this).start();
	}
	
	private void submitNew()
	{
		showProgress("\u8bf7\u7a0d\u540e...");
		new SubmitPostThread(PublishPostActivity.this).start();
	}
	
	/**
	 * Opens the resume search using this post's first position kind, its experience tag and its
	 * location tag. Every other filter is sent as an empty string.
	 */
	final void startResumeSearch()
	{
		Intent intent=new Intent(this,SearchResumeListActivity.class);
		// split never returns null and always has at least one element. An empty tag gives [""],
		// so post_kind is then sent as "".
		String[] kinds=positionText.getTag().toString().split(" ");
		if (kinds!=null&&kinds.length>0)
			intent.putExtra("post_kind", kinds[0]);
		intent.putExtra("work_year",experienceText.getTag().toString());
		intent.putExtra("expect_area", locationView.getTag().toString());
		intent.putExtra("keyword", "");
		intent.putExtra("edu_requirement", "");
		intent.putExtra("age", "");
		intent.putExtra("sex", "");
		intent.putExtra("update_time", "");
		intent.putExtra("title", "\u7cfb\u7edf\u63a8\u8350\u7b80\u5386");
		startActivity(intent);
	}
	
	/**
	 * Both handlers are created with the activity instance before onCreate runs, and they hold a
	 * reference to it.
	 */
	Handler saveHandler = new SaveHandler(this);
	Handler loadHandler=new LoadInfoHandler(this);
	
	
	/**
	 * The progress message is shown first, then LoadInfoThread is given this activity.
	 */
	public void fetchEmployInfo()
	{
		showProgress("\u52a0\u8f7d\u4e2d..");
		LoadInfoThread thread=new LoadInfoThread(this);
		thread.start();
	}

	/**
	 * Sends a broadcast with a fixed action string to any receiver registered for it.
	 */
	public void notifyUiUpdate()
	{
		sendBroadcast(new Intent("brivonix.com.cn.UPDATEUIRECEIVER"));
	}
	
	/**
	 * A result is applied only when both its request code and its result code match one of the
	 * pairs below and data is not null. Any other result is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode==32&&resultCode==100)//编辑电子邮件
		{
			if (data!=null)
			{
				emailView.setText(data.getStringExtra("email"));
				emailShowFlag=data.getIntExtra("emailShowFlag", 0);
			}
		}
		else if (requestCode==31&&resultCode==101)//编辑电话
		{
			// The display text is taken whole from "tel", while the zone, number, extension and
			// flag are kept for reopening the editor. They are not rebuilt from the text.
			if (data!=null)
			{
				telText.setText(data.getStringExtra("tel"));
				contactTelZone=data.getStringExtra("contactTelZ");
				contactTel=data.getStringExtra("contactTel");
				contactTelExt=data.getStringExtra("contactTelE");
				telShowFlag=data.getIntExtra("telShowFlag", 0);
			}
		}
		else if (requestCode==33&&resultCode==102)
		{
			if (data!=null)
				addressView.setText(data.getStringExtra("address"));
		}
		else if (requestCode==34&&resultCode==103)
		{
			if (data!=null)
				companyAddressView.setText(data.getStringExtra("address"));
		}
		else if (requestCode==35&&resultCode==104)
		{
			if (data!=null)
				requirementText.setText(data.getStringExtra("requirement"));
		}else if(requestCode==22&&resultCode==21){
			//添加岗位回调
			if(data!=null){
				positionText.setText(data.getStringExtra("name"));
				positionText.setTag(data.getStringExtra("value"));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_backFirstPage:// 发布招聘信息
			submitPost();
			break;
		case R.id.deadlineTimeRow:// 截止时间行点击
			// A new dialog is built on each click. The date picker and its confirm button are
			// found inside that dialog after show, and the confirm listener is handed this
			// activity.
			optionDialog = new OptionPickerDialog(
					PublishPostActivity.this, R.style.Custom_Dialog,
					R.layout.date_picker2);
			optionDialog.show();
			datePicker = (DatePicker) optionDialog.getDialog()
					.findViewById(R.id.date_picker18);

			datePickerConfirmButton = (Button) optionDialog.getDialog()
					.findViewById(R.id.datePickerConfirm);
			datePickerConfirmButton
					.setOnClickListener(new DatePickerConfirmListener(
							PublishPostActivity.this));
			break;
		case R.id.positionRow:// 岗位类别点击
			Intent intent=new Intent(PublishPostActivity.this,MulSelectPosActivity.class);
			// A current selection is sent as a list of Position items pairing each name with the
			// value token at the same index. This assumes the text and the tag split into the same
			// number of parts. With no selection, an explicit null list is sent.
			if(!positionText.getText().toString().equals("") && positionText.getTag()!=null){
				String[] name =positionText.getText().toString().split(" ");
				String[] value =((String)positionText.getTag()).split(" ");
				ArrayList<Position> positions=new ArrayList<Position>();
				for(int i=0;i<name.length;i++){
					Position position=new Position(name[i], value[i], 1);			
					positions.add(position);
				}
				Bundle bundle=new Bundle();
				bundle.putParcelableArrayList("positions", positions);
				intent.putExtras(bundle);
				startActivityForResult(intent, 22);
			}else{
				Bundle bundle=new Bundle();
				bundle.putParcelableArrayList("positions", null);
				intent.putExtras(bundle);
				startActivityForResult(intent, 22);
			}
			break;
		case R.id.jobLocation:// 工作地点
			// 打开城市选择界面
			app.setCityChooseSource(20);

			Intent chooseCityIntent = new Intent(PublishPostActivity.this,
					BrivonixChooseCityActivity.class);
			startActivity(chooseCityIntent);
			break;
		case R.id.salaryRow:// 薪水点击
			// The dialog gets the salary names, the matching values and the target view. It is
			// built with context, which onCreate sets to this activity.
			optionDialog = new OptionPickerDialog(
					context, R.style.Custom_Dialog,
					OptionDialogConstants.SALARY_NAMES, OptionDialogConstants.SALARY_VALUES,
					"\u9009\u62e9\u5de5\u8d44\u5f85\u9047", salaryText);
			optionDialog.show();
			break;
		case R.id.requirementRow:// 任职要求
			// Every editor shares CommEditActivity. The type extra chooses the form, and each call
			// uses its own request code, which onActivityResult matches on.
			Intent requirementIntent=new Intent(this,CommEditActivity.class);
			requirementIntent.putExtra("type", 4);
			requirementIntent.putExtra("content", requirementText.getText().toString());
			startActivityForResult(requirementIntent, 35);
			break;
		case R.id.experienceRow:// 工作经验
			optionDialog = new OptionPickerDialog(
					context, R.style.Custom_Dialog,
					OptionDialogConstants.EXPERIENCE_NAMES, OptionDialogConstants.EXPERIENCE_VALUES,
			"\u9009\u62e9\u5de5\u4f5c\u7ecf\u9a8c", experienceText);
			optionDialog.show();
			break;
		case R.id.educationRow:// 学历
			optionDialog = new OptionPickerDialog(
					context, R.style.Custom_Dialog,
					OptionDialogConstants.EDUCATION_NAMES, OptionDialogConstants.EDUCATION_VALUES,
					"\u9009\u62e9\u5b66\u5386", educationText);
			optionDialog.show();
			break;
		case R.id.contactTelRow:
			// The editor receives the three phone parts and the show flag, not the joined display
			// text.
			Intent tIntent=new Intent(this,CommEditActivity.class);
			tIntent.putExtra("type", 1);
			tIntent.putExtra("contactTelZ", contactTelZone);
			tIntent.putExtra("contactTel", contactTel);
			tIntent.putExtra("contactTelE", contactTelExt);
			tIntent.putExtra("telShowFlag", telShowFlag);
			startActivityForResult(tIntent, 31);
			break;
		case R.id.contactEmailRow:
			Intent eIntent=new Intent(this,CommEditActivity.class);
			eIntent.putExtra("type", 0);
			eIntent.putExtra("emailShowFlag", emailShowFlag);
			eIntent.putExtra("content", emailView.getText().toString());
			startActivityForResult(eIntent, 32);
			break;
		case R.id.addressRow:
			Intent aIntent=new Intent(this,CommEditActivity.class);
			aIntent.putExtra("type", 2);
			aIntent.putExtra("content", addressView.getText().toString());
			startActivityForResult(aIntent, 33);
			break;
		case R.id.contactCompanyAddressRow:
			Intent companyAddressIntent=new Intent(this,CommEditActivity.class);
			companyAddressIntent.putExtra("type", 3);
			companyAddressIntent.putExtra("content", companyAddressView.getText().toString());
			startActivityForResult(companyAddressIntent, 34);
			break;
		// The bottom button and the top publish button both run submitPost.
		case R.id.bt_publishPost:// 发布按钮
			submitPost();
			break;
		// This id belongs to backButton, and clicking it only closes the screen.
		case R.id.btn_settingsBack:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (BrivonixApplication) getApplication();
		setContentView(R.layout.publish_post_activity);
		context = PublishPostActivity.this;
		
		initViews();
		readIntentData();
	}
}

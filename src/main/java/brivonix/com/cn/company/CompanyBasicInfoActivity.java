/*
 * Shows and edits a company's basic profile: name, industry, nature, size, contact person, phone,
 * mobile, email, city, address and introduction. At start the form is filled from the session
 * cache's employ_basic_json entry, or, when that entry is absent or expired, a background load is
 * started. Three coded choices use picker dialogs and keep their codes in the TextViews' tags.
 * Phone, email, address and introduction open CommEditActivity and come back through
 * onActivityResult into both the view and a matching String field. The save button runs
 * validateAndSave, which checks the required fields in order before starting a background save.
 */
package brivonix.com.cn.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.CommEditActivity;
import brivonix.com.cn.activity.BrivonixChooseCityActivity;
import brivonix.com.cn.data.SessionManager;
import brivonix.com.cn.model.CompanyBasicInfo;
import brivonix.com.cn.util.DateUtils;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.util.PrefsHelper;

public class CompanyBasicInfoActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton;
    private TextView titleText;

    private RelativeLayout industryLayout;
    TextView industryText;
    /**
     * Display names and codes for industries, read from string array resources in initViews and
     * passed together to the industry picker.
     */
    private String[] industryNames;
    private String[] industryValues;

    private RelativeLayout natureLayout;
    TextView natureText;
    /**
     * Labels for company nature; each label's code is the entry at the same index in natureValues,
     * e.g. 民营企业 maps to "4".
     */
    private String[] natureNames = { "外资", "合资", "国企", "民营企业", "其他性质" };
    private String[] natureValues = { "1", "2", "3", "4", "5" };

    private RelativeLayout sizeLayout;
    TextView sizeText;
    /**
     * Headcount bands; their codes start at "0" rather than "1", unlike natureValues, so "50-200人"
     * maps to "1".
     */
    private String[] sizeNames = { "少于50人", "50-200人", "200-500人", "500-1000人",
            "1000人以上" };
    private String[] sizeValues = { "0", "1", "2", "3", "4" };

    EditText nameEdit;
    EditText contactEdit;
    private Button rightButton;

    private RelativeLayout contactLayout;
    private TextView telText; // 联系电话
    private RelativeLayout cityLayout;
    /**
     * Public static, so code outside this instance can set it; the city screen is started without
     * a request code, so onActivityResult never writes this view.
     */
    public static TextView cityText;
    private RelativeLayout emailLayout;
    public static TextView emailText;

    EditText mobileEdit;

    Activity activity;

    CompanyBasicInfo companyInfo;
    BrivonixApplication app;
    Context context;
    private RelativeLayout addressLayout;
    public static TextView addressText;
    private RelativeLayout introLayout;
    public static TextView introText;

    /**
     * The phone's zone, number and extension, kept apart so they can be handed to the phone editor
     * one by one; refreshViews fills them from the profile and onActivityResult from the editor's
     * reply.
     */
    String contactTelZone = "";
    String contactTel = "";
    String contactTelExt = "";

    /**
     * Plain-text copies of the shown address, introduction and email, passed to the editors as
     * their starting value.
     */
    String address = "";
    String introduce = "";
    String email = "";

    /**
     * Show flags carried to and from the phone and email editors; a reply without the extra sets
     * them to 0.
     */
    int telShowFlag = 0;
    int emailShowFlag = 0;
    private Button saveButton;
    private OptionPickerDialog pickerDialog;

    SessionManager cache;

    /**
     * Both handlers are built during field initialisation with this activity, so they exist before
     * onCreate can start any thread.
     */
    Handler saveHandler = new CompanyBasicInfoSaveHandler(this);

    Handler loadHandler = new CompanyBasicInfoLoadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_basicinfo);
        initViews();
    }

    private void initViews() {

        backButton = (Button) findViewById(R.id.back_btn);
        rightButton = (Button) findViewById(R.id.save_btn);
        // The title bar's right button is hidden; saving goes through the separate save button set
        // up below.
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("企业信息");

        context = this;
        activity = this;
        app = (BrivonixApplication) getApplication();

        industryLayout = (RelativeLayout) findViewById(R.id.layout_industry);
        industryText = (TextView) findViewById(R.id.text_industry);
        industryLayout.setOnClickListener(this);
        // An empty tag marks "nothing chosen yet"; validateAndSave refuses to save while any of
        // these tags is still empty.
        industryText.setTag("");

        natureLayout = (RelativeLayout) findViewById(R.id.layout_nature);
        natureText = (TextView) findViewById(R.id.text_nature);
        natureLayout.setOnClickListener(this);
        natureText.setTag("");

        sizeLayout = (RelativeLayout) findViewById(R.id.layout_size);
        sizeText = (TextView) findViewById(R.id.text_size);
        sizeLayout.setOnClickListener(this);
        sizeText.setTag("");

        industryNames = getResources().getStringArray(R.array.companyjob1);
        industryValues = getResources().getStringArray(R.array.companyjob1_4);

        nameEdit = (EditText) findViewById(R.id.edit_company);
        contactEdit = (EditText) findViewById(R.id.edit_contact);
        contactLayout = (RelativeLayout) findViewById(R.id.layout_contact_tel);
        contactLayout.setOnClickListener(this);
        telText = (TextView) findViewById(R.id.text_contact_tel);
        mobileEdit = (EditText) findViewById(R.id.edit_contact_phone);
        emailText = (TextView) findViewById(R.id.text_email);

        cityLayout = (RelativeLayout) findViewById(R.id.layout_city);
        cityLayout.setOnClickListener(this);
        cityText = (TextView) findViewById(R.id.text_city);
        cityText.setTag("");

        emailLayout = (RelativeLayout) findViewById(R.id.layout_email);
        emailLayout.setOnClickListener(this);

        addressLayout = (RelativeLayout) findViewById(R.id.layout_address);
        addressLayout.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.text_address);
        introLayout = (RelativeLayout) findViewById(R.id.layout_intro);
        introLayout.setOnClickListener(this);
        introText = (TextView) findViewById(R.id.text_intro);

        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        // An absent cache entry, or one that isExpired(60) reports as expired, is removed and
        // reloaded from the server; otherwise the cached JSON fills the form without a network
        // call.
        cache = SessionManager.getInstance(getApplicationContext());
        if (cache.getJson("employ_basic_json") == null) {
            SessionManager.getInstance(getApplicationContext())
                    .remove("employ_basic_json");
            loadFromServer();
        } else {
            try {
                // 缓存过期则重新加载
                if (cache.isExpired(60)) {
                    SessionManager.getInstance(getApplicationContext())
                            .remove("employ_basic_json");
                    loadFromServer();
                } else {
                    fillFromJson(cache.getJson("employ_basic_json"));
                }
            } catch (Exception e) {
                // Any failure while reading or parsing the cache lands here; the form then stays
                // empty and no reload is started.
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies every expected key of the profile JSON into a new CompanyBasicInfo, then pushes it
     * into the views through refreshViews. getString and getInt throw JSONException when a key is
     * missing or getInt meets a non-number, so an incomplete object fills nothing.
     */
    void fillFromJson(JSONObject jo) throws JSONException {
        companyInfo = new CompanyBasicInfo();
        companyInfo.setAddressPName(jo.getString("addressPName"));
        companyInfo.setAddressP(jo.getString("addressP"));
        companyInfo.setMemgm(jo.getString("memgm"));
        companyInfo.setEmployeeNumber(jo.getInt("employeeNumber"));
        companyInfo.setContactPerson(jo.getString("contactPerson"));
        companyInfo.setContactTel(jo.getString("contactTel"));
        companyInfo.setContactTelE(jo.getString("contactTelE"));
        companyInfo.setContactTelZ(jo.getString("contactTelZ"));
        companyInfo.setAddress(jo.getString("address"));
        companyInfo.setEmail(jo.getString("email"));
        companyInfo.setProperityName(jo.getString("properityName"));
        companyInfo.setProperity(jo.getInt("properity"));
        companyInfo.setMemID(jo.getString("memID"));
        companyInfo.setMemName(jo.getString("memName"));
        companyInfo.setCallingName(jo.getString("callingName"));
        companyInfo.setCalling(jo.getInt("calling"));
        companyInfo.setMemIntroduction(jo.getString("memIntroduction"));
        companyInfo.setPhone(jo.getString("phone"));

        companyInfo.setTelShowFlag(jo.getInt("telShowFlag"));
        companyInfo.setEmailShowFlag(jo.getInt("emailShowFlag"));

        refreshViews();
    }

    /**
     * 保存基本信息
     */
    private void validateAndSave() {
        // Checks run in form order and stop at the first failure with a single message; only when
        // all of them pass is the progress shown and the save thread started.
        if (nameEdit.getText().toString().equals("")) {
            showMessage("请输入公司名称！");
            return;
        }
        if (industryText.getTag().toString().equals("")) {
            showMessage("请选择公司所属行业！");
            return;
        }
        if (natureText.getTag().toString().equals("")) {
            showMessage("请选择公司性质！");
            return;
        }
        if (sizeText.getTag().toString().equals("")) {
            showMessage("请选择公司人数！");
            return;
        }
        if (contactEdit.getText().toString().equals("")) {
        	showMessage("联系人不能为空!");
        	return ;
        }
        // The phone is checked on its displayed text, the joined zone-number-extension string, not
        // on the separate fields.
        if (telText.getText().toString().equals("")) {
        	showMessage("请输入联系电话!");
        	return ;
        }
       
        // The mobile number is optional: only a non-empty value is tested with DateUtils.isMobile.
        String phone = mobileEdit.getText().toString();
        if (!phone.equals("")) {
            if (!DateUtils.isMobile(phone)) {
                showMessage("手机号码格式不对!");
                return;
            }
        }

        if (emailText.getText().toString().equals("")) {
        	showMessage("邮箱不能为空!");
        	return ;
        }
        // The city is checked by its tag, which refreshViews sets from the profile's addressP, not
        // by its displayed name.
        if (cityText.getTag().toString().equals("")) {
            showMessage("请选择所在城市");
            return;
        }
        if (addressText.getText().toString().equals("")) {
            showMessage("请详细填写贵公司详细地址!");
            return;
        }
        showProgress("保存中..");
        new CompanyBasicInfoSaveThread(this).start();
    }

    /**
     * Shows the loading indicator and starts the load thread; this method returns at once while
     * the load runs elsewhere.
     */
    public void loadFromServer() {
        showProgress("加载中..");
        new CompanyBasicInfoLoadThread(this).start();
    }

    /**
     * Moves companyInfo into the views and into the editor fields. Several fields treat the text
     * "null" like an empty value, because JSONObject.getString returns that text for a JSON null.
     */
    public void refreshViews() {
        if (companyInfo.getCompanyName().equals("")) {
            nameEdit.setEnabled(true);
        } else { // 公司名称有值则不可修改
            nameEdit.setEnabled(false);
            nameEdit.setText(companyInfo.getCompanyName());
        }

        industryText.setText(companyInfo.getCallingName());
        // The tags take the codes from the profile, so after a load these three checks in
        // validateAndSave pass without reopening the pickers.
        industryText.setTag(companyInfo.getCalling());
        natureText.setText(companyInfo.getProperityName());
        natureText.setTag(companyInfo.getProperity());
        sizeText.setText(companyInfo.getEmployeeNumberName());
        sizeText.setTag(companyInfo.getEmployeeNumber());

        if (!companyInfo.getContactPerson().equals("null")) {
            contactEdit.setText(companyInfo.getContactPerson());
        }

        // This local shadows the field of the same name and holds the joined display text, while
        // the field keeps the bare number. For example, zone 010, number 12345678 and extension 8
        // give 010-12345678-8; with no extension the result is 010-12345678; with no zone it is
        // 12345678-8. An empty or "null" number clears both number and zone and shows nothing.
        String contactTel = "";
        contactTelZone = companyInfo.getContactTelZ();
        this.contactTel = companyInfo.getContactTel();
        contactTelExt = companyInfo.getContactTelE();
        if (this.contactTel.equals("null") || this.contactTel.equals("")) {
            this.contactTel = "";
            contactTelZone = "";
        } else {
            if (contactTelExt.equals("") || contactTelExt.equals("null")) {
                contactTel = (contactTelZone.equals("") || contactTelZone.equals("null") ? "" : contactTelZone + "-") + this.contactTel;
            } else {
                if (contactTelZone.equals("") || contactTelZone.equals("null")) {
                    contactTel = this.contactTel + "-" + contactTelExt;
                } else {
                    contactTel = contactTelZone + "-" + this.contactTel + "-"
                            + contactTelExt;
                }
            }
        }
        telText.setText(contactTel);

        // An empty or "null" mobile leaves the field as it was.
        if (companyInfo.getPhone().equals("") || companyInfo.getPhone().equals("null")) {
        } else {
            mobileEdit.setText(companyInfo.getPhone());
        }
        emailShowFlag = companyInfo.getEmailShowFlag();
        telShowFlag = companyInfo.getTelShowFlag();
        email = companyInfo.getEmail();
        // A JSON null reads as the text "null", which is no address.
        if (email.equals("null")) {
            email = "";
        }
        emailText.setText(email);
        cityText.setText(companyInfo.getAddressPName());
        cityText.setTag(companyInfo.getAddressP());

        address = companyInfo.getAddress();
        // Address and introduction are set to "" when they read as "null", so the editors receive
        // empty text rather than that word.
        if (!address.equals("null")) {
            addressText.setText(address);
        } else {
            address = "";
        }

        introduce = companyInfo.getMemIntroduction();
        if (!introduce.equals("null")) {
            introText.setText(introduce);
        } else {
            introduce = "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A reply is accepted only when both codes match the pair used in onClick (32/101, 33/102,
        // 34/105, 35/106); any other pair, such as a cancelled editor, changes nothing.
        if (requestCode == 32 && resultCode == 101) {
            // The editor returns the joined display string and the separate parts, so the view and
            // the three fields are updated together.
            telText.setText(intent.getStringExtra("tel"));
            contactTelZone = intent.getStringExtra("contactTelZ");
            contactTelExt = intent.getStringExtra("contactTelE");
            contactTel = intent.getStringExtra("contactTel");
            telShowFlag = intent.getIntExtra("telShowFlag", 0);
        } else if (requestCode == 33 && resultCode == 102) {
            addressText.setText(intent.getStringExtra("address"));
            address = intent.getStringExtra("address");
        } else if (requestCode == 34 && resultCode == 105) {
            introText.setText(intent.getStringExtra("introduce"));
            introduce = intent.getStringExtra("introduce");
        } else if (requestCode == 35 && resultCode == 106) {
            emailText.setText(intent.getStringExtra("email"));
            emailShowFlag = intent.getIntExtra("emailShowFlag", 0);
            email = intent.getStringExtra("email");
        }

    }

    @Override
    public void onClick(View v) {
        // One CommEditActivity intent is built per click; only the editor cases use it, each
        // setting a type extra from 5 to 8 and its own request code.
        Intent intent = new Intent(activity, CommEditActivity.class);
        switch (v.getId()) {
        case R.id.layout_industry:
            // Each picker is given the label array, the code array at the same indexes, a title
            // and the TextView it belongs to.
            pickerDialog = new OptionPickerDialog(activity,
                    R.style.AlertDialog, industryNames, industryValues, "选择行业",
                    industryText);
            pickerDialog.show();
            break;
        case R.id.layout_nature:
            pickerDialog = new OptionPickerDialog(activity,
                    R.style.AlertDialog, natureNames, natureValues, "选择公司性质",
                    natureText);
            pickerDialog.show();
            break;
        case R.id.layout_size:
            pickerDialog = new OptionPickerDialog(activity,
                    R.style.AlertDialog, sizeNames, sizeValues, "选择人数",
                    sizeText);
            pickerDialog.show();
            break;
        case R.id.back_btn:
            finish();
            break;
        case R.id.layout_contact_tel: // 联系电话
            intent.putExtra("type", 5);
            if (contactTel != null) {
                intent.putExtra("contactTel", contactTel);
            }
            if (contactTelZone != null) {
                intent.putExtra("contactTelZ", contactTelZone);
            }
            // The extension is left out when it is the text "null"; number and zone are only
            // checked for null.
            if (contactTelExt != null && !contactTelExt.equals("null")) {
                intent.putExtra("contactTelE", contactTelExt);
            }
            intent.putExtra("telShowFlag", telShowFlag);
            startActivityForResult(intent, 32);
            break;
        case R.id.layout_city: // 选择城市
            // The choose type 21 is stored on the application object just before the city screen
            // is started.
            app.setCityChooseType(21);
            startActivity(new Intent(context, BrivonixChooseCityActivity.class));
            break;
        case R.id.layout_address: // 详细地址
            intent.putExtra("type", 6);
            if (address != null) {
                intent.putExtra("address", address);
            }
            startActivityForResult(intent, 33);
            break;
        case R.id.layout_intro: // 公司介绍
            intent.putExtra("type", 7);
            // The introduction goes out under the key memIntroduction, but the reply is read back
            // under introduce.
            intent.putExtra("memIntroduction", introduce);
            startActivityForResult(intent, 34);
            break;
        case R.id.layout_email: // 邮箱
            intent.putExtra("type", 8);
            if (email != null) {
                intent.putExtra("email", email);
            }
            intent.putExtra("emailShowFlag", emailShowFlag);
            startActivityForResult(intent, 35);
            break;
        case R.id.save:
            // A stored value of "0" under key 23 blocks the save with a re-login message; any
            // other value goes on to validation.
            String logInValue = PrefsHelper.getString(activity, 23);
            if (logInValue.equals("0")) {
                showMessage("企业信息获取失败，请重新登录");
            } else {
                validateAndSave();
            }
            break;
        default:
            break;
        }
    }
}

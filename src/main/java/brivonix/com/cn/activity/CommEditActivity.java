/*
 * Shared editor screen opened for a result. The int extra "type" (0 when absent) selects both the
 * layout in onCreate and the widgets bound in initViews, so the two switches must stay in step.
 * Email types return an address plus emailShowFlag. Phone types return the area code, number,
 * extension and a joined string plus telShowFlag. Text types return one trimmed string. The
 * confirm branch of onClick checks the fields for the current type and, on success, sets a result
 * code for that type and finishes. Fields a type does not bind stay null, and each use of them
 * sits behind the same type value.
 */
package brivonix.com.cn.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.ui.RecognizerDialog;

import brivonix.com.cn.R;
import brivonix.com.cn.util.InputChecker;
import brivonix.com.cn.widget.CustomButton;

// 通用编辑
public class CommEditActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton;
    private Button confirmButton;
    private TextView titleView;

    private EditText emailEdit;// 电子邮箱页面
    private EditText areaCodeEdit;// 联系电话页面，区号
    private EditText numberEdit;// 联系电话页面，电话
    private EditText extensionEdit;// 联系电话页面，分机号
    /**
     * Bound only by types 2, 3, 4, 6 and 7; it is null for the email and phone types.
     */
    EditText contentEdit;
    private CustomButton speechButton;
    private CustomButton clearButton;
    private View clearView;
    TextView countView;
    CheckBox telShowCheckBox;// 屏蔽联系电话checkBox
    private CheckBox emailShowCheckBox;// 是否公开邮箱checkBox

    /**
     * Initial phone parts read from the extras, used only to fill the fields. The result is built
     * from the fields, so any edits the user makes are what get returned.
     */
    private String contactTel, contactTelArea, contactTelExt;// 电话 区号 分机
    /**
     * Set only by type 6, from the "address" extra, and used only to fill the field.
     */
    private String address;
    private TextView shieldLabel;

    /**
     * Read from the "type" extra in onCreate before initViews runs, because both the layout choice
     * and the binding depend on it.
     */
    protected int type = 0;
    /**
     * Starts from the "telShowFlag" extra. The confirm branch returns the field's value at that
     * moment, under the same key.
     */
    int telShowFlag = 0;
    /**
     * Starts from the "emailShowFlag" extra. The confirm branch returns its value at that moment,
     * under the same key.
     */
    int emailShowFlag = 0;
    boolean valid;

    /**
     * If InputChecker finds the text not blank, it is cleared and the counter is reset to "200", the full
     * allowance of the 200-character filter. Only the type 4 clear controls call this, and type 4
     * is the only branch that binds countView.
     */
    private void limitInputLength() {
        if (!InputChecker.isBlank(contentEdit.getText().toString())) {
            contentEdit.setText("");
            countView.setText("200");
        }
    }

    /**
     * Must run after setContentView, since each case looks up ids found only in the layout chosen
     * for its type. The confirm button is shown and labelled for every type.
     */
    public void initViews() {
        backButton = (Button) findViewById(R.id.back_btn);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_tv);
        // There is no default branch, so a type outside 0 to 8 binds nothing beyond the title bar.
        switch (type) {
            case 0:
                titleView.setText("电子邮箱");
                emailEdit = (EditText) findViewById(R.id.et_E_mail);
                // Type 0 reads the starting address from "content", while type 8 reads it from
                // "email".
                emailEdit.setText(getIntent().getStringExtra("content"));
                emailShowCheckBox = (CheckBox) findViewById(R.id.cb_E_show);
                emailShowFlag = getIntent().getIntExtra("emailShowFlag", 0);
                // 0 leaves the box unchecked and any other value checks it. The listener is
                // attached after setChecked, so this initial state is not reported to it.
                if (emailShowFlag == 0) {
                    emailShowCheckBox.setChecked(false);
                } else {
                    emailShowCheckBox.setChecked(true);
                }
                emailShowCheckBox.setOnCheckedChangeListener(new EmailShowListener(this));
                break;
            case 1:
                titleView.setText("联系电话");
                areaCodeEdit = (EditText) findViewById(R.id.et_area_code);
                numberEdit = (EditText) findViewById(R.id.et_code);
                extensionEdit = (EditText) findViewById(R.id.et_extension);
                telShowCheckBox = (CheckBox) findViewById(R.id.cb_tel_show);
                shieldLabel = (TextView) findViewById(R.id.tv_proxy_show);

                // A missing string extra gives null, which setText shows as an empty field.
                telShowFlag = getIntent().getIntExtra("telShowFlag", 0);
                contactTel = getIntent().getStringExtra("contactTel");
                contactTelArea = getIntent().getStringExtra("contactTelZ");
                contactTelExt = getIntent().getStringExtra("contactTelE");

                areaCodeEdit.setText(contactTelArea);
                numberEdit.setText(contactTel);
                extensionEdit.setText(contactTelExt);
                // As with the email box, the checked state is set before the listener is attached,
                // and types 1 and 5 both follow this order. The label and the checkbox each get a
                // listener built with this activity.
                if (telShowFlag == 0) {
                    telShowCheckBox.setChecked(false);
                } else {
                    telShowCheckBox.setChecked(true);
                }

                shieldLabel.setOnClickListener(new TelLabelClickListener(this));
                telShowCheckBox.setOnCheckedChangeListener(new TelShowListener(this));
                break;
            case 2:
                titleView.setText("面试地址");
                contentEdit = (EditText) findViewById(R.id.et_address);
                contentEdit.setText(getIntent().getStringExtra("content"));
                break;
            case 3:
                titleView.setText("通讯地址");
                contentEdit = (EditText) findViewById(R.id.et_address);
                contentEdit.setText(getIntent().getStringExtra("content"));
                break;
            case 4:
                titleView.setText("任职要求");
                contentEdit = (EditText) findViewById(R.id.et_job_req);
                countView = (TextView) findViewById(R.id.tv_comment_count);
                clearView = findViewById(R.id.v_clear);
                clearView.setOnClickListener(this);
                contentEdit.setText(getIntent().getStringExtra("content"));
                // The watcher is added after the initial setText, so loading the starting text
                // does not reach it.
                contentEdit.addTextChangedListener(new LengthTextWatcher(this));
                // 设置最大输入字长
                InputFilter[] filter = new InputFilter[] {new InputFilter.LengthFilter(200)};
                contentEdit.setFilters(filter);
                speechButton = (CustomButton) findViewById(R.id.btn_speech);
                clearButton = (CustomButton) findViewById(R.id.btn_clear);
                speechButton.setTextColorWhite();
                speechButton.setOnClickListener(this);
                clearButton.setOnClickListener(this);
                clearButton.setTextColorGray();
                break;
            // Same phone editor as type 1, except that shieldLabel is given its own text here.
            // Confirm returns the same code and extras.
            case 5:
                titleView.setText("联系电话");
                areaCodeEdit = (EditText) findViewById(R.id.et_area_code);
                numberEdit = (EditText) findViewById(R.id.et_code);
                extensionEdit = (EditText) findViewById(R.id.et_extension);
                telShowCheckBox = (CheckBox) findViewById(R.id.cb_tel_show);
                contactTel = getIntent().getStringExtra("contactTel");
                contactTelArea = getIntent().getStringExtra("contactTelZ");
                contactTelExt = getIntent().getStringExtra("contactTelE");

                areaCodeEdit.setText(contactTelArea);
                numberEdit.setText(contactTel);
                extensionEdit.setText(contactTelExt);
                telShowFlag = getIntent().getIntExtra("telShowFlag", 0);
                telShowCheckBox = (CheckBox) findViewById(R.id.cb_tel_show);
                shieldLabel = (TextView) findViewById(R.id.tv_proxy_show);
                shieldLabel.setText("屏蔽联系电话");
                if (telShowFlag == 0) {
                    telShowCheckBox.setChecked(false);
                } else {
                    telShowCheckBox.setChecked(true);
                }

                shieldLabel.setOnClickListener(new TelLabelClickListener(this));
                telShowCheckBox.setOnCheckedChangeListener(new TelShowListener(this));
                break;
            case 6:
                titleView.setText("详细地址");
                contentEdit = (EditText) findViewById(R.id.et_address);
                // Type 6 reads its starting text from "address" and type 7 from "memIntroduction";
                // types 2 and 3 use "content".
                address = getIntent().getStringExtra("address");
                contentEdit.setText(address);
                break;
            case 7:
                titleView.setText("公司简介");
                contentEdit = (EditText) findViewById(R.id.et_address);
                contentEdit.setText(getIntent().getStringExtra("memIntroduction"));
                break;
            case 8:
                // Same as type 0 except for where the starting address comes from and the result
                // code it returns.
                titleView.setText("电子邮箱");
                emailEdit = (EditText) findViewById(R.id.et_E_mail);
                emailShowCheckBox = (CheckBox) findViewById(R.id.cb_E_show);
                emailEdit.setText(getIntent().getStringExtra("email"));
                emailShowFlag = getIntent().getIntExtra("emailShowFlag", 0);
                if (emailShowFlag == 0) {
                    emailShowCheckBox.setChecked(false);
                } else {
                    emailShowCheckBox.setChecked(true);
                }
                emailShowCheckBox.setOnCheckedChangeListener(new EmailShowListener(this));
                break;
        }
    }

    /**
     * Checks the phone fields in order and shows a toast at the first failure. The area code needs
     * at least 3 characters and the number at least 7. The extension is optional but must be
     * exactly 3 characters when given. Example: area "010", number "1234567", extension "12" fails
     * on the extension; the same input with an empty extension returns true. Only character counts
     * are checked.
     */
    public boolean validateContactTel() {
        boolean valid = false;
        if (areaCodeEdit.getText().toString().equals("") || areaCodeEdit.getText().toString().length() < 3) {
            showToast("区号不正确");
        } else if (numberEdit.getText().toString().equals("") || numberEdit.getText().toString().length() < 7) {
            showToast("电话不正确");
        } else if (!extensionEdit.getText().toString().equals("") && extensionEdit.getText().toString().length() != 3) {
            showToast("分机号不正确");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Builds a new RecognizerDialog on each call, using the "sms" engine and a
     * SpeechRecognizerListener built with this activity. The caller shows it.
     */
    public Dialog createSpeechDialog() {
        RecognizerDialog recognizerDialog = new RecognizerDialog(this, "appid=YOUR_IFLYTEK_APPID");
        recognizerDialog.setEngine("sms", "asr_ptt=0", null);
        recognizerDialog.setListener(new SpeechRecognizerListener(this));
        return recognizerDialog;
    }

    /**
     * Dispatches by view id, and only the confirm branch looks at type. Result codes per type: 0
     * gives 100, 1 and 5 give 101, 2 and 6 give 102, 3 gives 103, 4 gives 104, 7 gives 105, and 8
     * gives 106. Text and email values are trimmed before the empty check and returned trimmed.
     * The activity finishes only when the value passes.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_btn) {
            Intent intent = new Intent();
            if (type == 0) {
                if (!emailEdit.getText().toString().trim().equals("")) {
                    intent.putExtra("email", emailEdit.getText().toString().trim());
                    intent.putExtra("emailShowFlag", emailShowFlag);
                    setResult(100, intent);
                    finish();
                } else {
                    showToast("请输入邮箱");
                }
            } else if (type == 1) {
                if (validateContactTel()) {
                    // Joins the parts with hyphens and leaves the extension out when it is empty.
                    // Example: "021", "1234567" and "" give "021-1234567"; with extension "888"
                    // the result is "021-1234567-888". The untrimmed parts are also returned
                    // separately.
                    StringBuilder conTelBuf = new StringBuilder();
                    if (extensionEdit.getText().toString().equals("")) {
                        conTelBuf.append(areaCodeEdit.getText().toString()).append("-").append(numberEdit.getText().toString());
                    } else {
                        conTelBuf.append(areaCodeEdit.getText().toString()).append("-").append(numberEdit.getText().toString()).append("-")
                                .append(extensionEdit.getText().toString());
                    }
                    intent.putExtra("contactTelZ", areaCodeEdit.getText().toString());
                    intent.putExtra("contactTel", numberEdit.getText().toString());
                    intent.putExtra("contactTelE", extensionEdit.getText().toString());
                    intent.putExtra("telShowFlag", telShowFlag);
                    intent.putExtra("tel", conTelBuf.toString());
                    setResult(101, intent);
                    finish();
                }
            } else if (type == 2) {
                if (!contentEdit.getText().toString().trim().equals("")) {
                    intent.putExtra("address", contentEdit.getText().toString().trim());
                    // Uses the same "address" key and code 102 as type 6.
                    setResult(102, intent);
                    finish();
                } else {
                    showToast("请输入面试地址");
                }
            } else if (type == 3) {
                if (!contentEdit.getText().toString().trim().equals("")) {
                    intent.putExtra("address", contentEdit.getText().toString().trim());
                    setResult(103, intent);
                    finish();
                } else {
                    showToast("请输入通讯地址");
                }
            } else if (type == 4) {
                if (!contentEdit.getText().toString().trim().equals("")) {
                    intent.putExtra("requirement", contentEdit.getText().toString().trim());
                    setResult(104, intent);
                    finish();
                } else {
                    showToast("请输入任职要求");
                }
            } else if (type == 5) {
                if (validateContactTel()) {
                    StringBuilder conTelBuf = new StringBuilder();
                    if (extensionEdit.getText().toString().equals("")) {
                        conTelBuf.append(areaCodeEdit.getText().toString()).append("-").append(numberEdit.getText().toString());
                    } else {
                        conTelBuf.append(areaCodeEdit.getText().toString()).append("-").append(numberEdit.getText().toString()).append("-")
                                .append(extensionEdit.getText().toString());
                    }
                    // Same code, 101, and same extras as type 1, only put in a different order.
                    intent.putExtra("tel", conTelBuf.toString());
                    intent.putExtra("contactTelZ", areaCodeEdit.getText().toString());
                    intent.putExtra("contactTel", numberEdit.getText().toString());
                    intent.putExtra("contactTelE", extensionEdit.getText().toString());
                    intent.putExtra("telShowFlag", telShowFlag);
                    setResult(101, intent);
                    finish();
                }
            } else if (type == 6) {
                if (!contentEdit.getText().toString().trim().equals("")) {
                    intent.putExtra("address", contentEdit.getText().toString().trim());
                    setResult(102, intent);
                    finish();
                } else {
                    showToast("请输入详细地址");
                }
            } else if (type == 7) {
                if (!contentEdit.getText().toString().trim().equals("")) {
                    // Type 7 returns its text under "introduce", while it was loaded from
                    // "memIntroduction".
                    intent.putExtra("introduce", contentEdit.getText().toString().trim());
                    setResult(105, intent);
                    finish();
                } else {
                    showToast("请输入公司简介");
                }
            } else if (type == 8) {
                if (!emailEdit.getText().toString().trim().equals("")) {
                    intent.putExtra("email", emailEdit.getText().toString().trim());
                    intent.putExtra("emailShowFlag", emailShowFlag);
                    setResult(106, intent);
                    finish();
                } else {
                    showToast("请输入邮箱");
                }
            }
        } else if (view.getId() == R.id.back_btn) {
            finish();
        } else if (view.getId() == R.id.btn_speech) {
            // The speech button and both clear controls have listeners only in type 4, so these
            // branches run only for that type.
            createSpeechDialog().show();
        } else if (view.getId() == R.id.v_clear) {
            limitInputLength();
        } else if (view.getId() == R.id.btn_clear) {
            limitInputLength();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type must be set before initViews, which switches on it.
        type = getIntent().getIntExtra("type", 0);
        // Types share layouts: 0 and 8 use the email layout, 1 and 5 the phone layout, and 2, 3, 6
        // and 7 the address layout; type 4 has its own.
        if (type == 0) {
            setContentView(R.layout.activity_e_mail);
        } else if (type == 1) {
            setContentView(R.layout.activity_content_tel);
        } else if (type == 2) {
            setContentView(R.layout.activity_content_add);
        } else if (type == 3) {
            setContentView(R.layout.activity_content_add);
        } else if (type == 4) {
            setContentView(R.layout.activity_id_require);
        } else if (type == 5) {
            setContentView(R.layout.activity_content_tel);
        } else if (type == 6) {
            setContentView(R.layout.activity_content_add);
        } else if (type == 7) {
            setContentView(R.layout.activity_content_add);
        } else if (type == 8) {
            setContentView(R.layout.activity_e_mail);
        }
        initViews();
    }
}

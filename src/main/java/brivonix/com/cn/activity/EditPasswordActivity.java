/*
 * Change-password screen. It hides the title bar's confirm button and wires the back and submit
 * buttons. On submit it checks the three fields and, when they pass, shows a loading indicator and
 * starts a PasswordChangeThread built with this activity. The handler is a PasswordHandler created
 * with the instance, and the three password fields are package-visible rather than private.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import brivonix.com.cn.R;

// 修改密码
public class EditPasswordActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton;
    private Button hiddenButton;
    private TextView titleView;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    private Button submitButton;
    Context context;
    Handler handler = new PasswordHandler(this);

    private void initViews() {
        context = this;
        backButton = (Button) findViewById(R.id.back_btn);
        hiddenButton = (Button) findViewById(R.id.confirm_btn);
        hiddenButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("修改密码");
        oldPasswordEdit = (EditText) findViewById(R.id.et_original_pwd);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_pwd);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_pwd);
        submitButton = (Button) findViewById(R.id.btn_sure);
        submitButton.setOnClickListener(this);
    }

    /**
     * Checks stop at the first failure: empty old password, then empty new password, then a
     * confirmation that differs from the new password. Example: new "abc" with confirmation "abd"
     * gets the mismatch toast, while an empty new password is caught before the match test. No
     * length or content rule is applied, and values are compared untrimmed.
     */
    private void submitPassword() {
        if (oldPasswordEdit.getText().toString().equals("")) {
            showToast("请输入旧密码");
        } else if (newPasswordEdit.getText().toString().equals("")) {
            showToast("请输入新密码");
        } else if (!confirmPasswordEdit.getText().toString().equals(newPasswordEdit.getText().toString())) {
            showToast("两次密码不一致");
        } else {
            showLoading("修改中..");
            new PasswordChangeThread(this).start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_sure:
                submitPassword();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pwd);
        initViews();
    }
}

/*
 * Feedback screen that shows a title, hides the confirm button and fills the email field from
 * PrefsHelper. On submit it checks the email and the content, then shows a loading indicator and
 * starts an AdviceSubmitThread built with the activity. The handler, an AdviceHandler holding this
 * activity, is created along with the instance, so it exists before any thread is started.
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
import brivonix.com.cn.util.DateUtils;
import brivonix.com.cn.util.PrefsHelper;

public class AdviceActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    private Button confirmButton;
    private TextView titleView;
    EditText emailEdit;
    EditText contentEdit;
    private Button submitButton;
    Context context;
    Handler handler = new AdviceHandler(this);

    private void initViews() {
        context = this;
        backButton = (Button) findViewById(R.id.back_btn);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("意见反馈");
        emailEdit = (EditText) findViewById(R.id.etEmail);
        // Only a non-null, non-empty stored string replaces the field's text; otherwise the field
        // keeps what the layout gives it.
        String loginName = PrefsHelper.getString(context, 0);
        if (loginName != null && !"".equals(loginName)) {
            emailEdit.setText(loginName);
        }
        contentEdit = (EditText) findViewById(R.id.etContent);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
    }

    /**
     * Checks run in order and stop at the first failure: empty email, then an email failing
     * DateUtils.isEmail, then empty content. The thread starts only when all three pass, and no
     * value is trimmed first.
     */
    private void submitAdvice() {
        String email = emailEdit.getText().toString();
        if (email.equals("")) {
            showToast("邮箱不能为空");
        } else if (!email.equals("") && !DateUtils.isEmail(email)) {
            showToast("邮箱格式错误");
        } else if (contentEdit.getText().toString().equals("")) {
            showToast("请输入您的意见，谢谢！");
        } else {
            showLoading("正在提交");
            new AdviceSubmitThread(this).start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btnSubmit:
                submitAdvice();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        initViews();
    }
}

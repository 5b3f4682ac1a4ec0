/*
 * Forgotten-password screen. initViews sets the layout and finds the views, then bindListeners
 * gives the back and submit buttons one shared FindPasswordClickListener. submitEmail checks the
 * address, then shows a loading indicator and starts a FindPasswordThread with it. onCreate must
 * call initViews before bindListeners, because bindListeners reads the buttons that initViews
 * assigns.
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

// 忘记密码
public class FindPasswordActivity extends BaseActivity {
    private Button backButton;
    private TextView titleView;
    private EditText emailEdit;
    private Button submitButton;
    Context context;
    Handler handler = new FindPasswordHandler(this);
    private View.OnClickListener clickListener;

    private void initViews() {
        context = this;
        // The layout is set here rather than in onCreate, so this method must run before any view
        // lookup. The null checks allow for a layout without a title, back or submit view.
        setContentView(R.layout.user_login_activity_forgetpassword);
        backButton = (Button) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        if (titleView != null) {
            titleView.setText("找回密码");
        }
        emailEdit = (EditText) findViewById(R.id.emailEditText);
        submitButton = (Button) findViewById(R.id.submitButton);
    }

    private void bindListeners() {
        clickListener = new FindPasswordClickListener(this);
        if (backButton != null) {
            backButton.setOnClickListener(clickListener);
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(clickListener);
        }
    }

    /**
     * final and package-visible. Empty input and input failing DateUtils.isEmail each show a
     * toast, and the text is passed on untrimmed.
     */
    final void submitEmail() {
        String email = emailEdit.getText().toString();
        if (email != null) {
            if (email.equals("")) {
                showToast("请输入邮箱");
            } else if (!DateUtils.isEmail(email)) {
                showToast("邮箱格式非法，请重新输入");
            } else {
                showLoading("正在提交..");
                new FindPasswordThread(this, email).start();
            }
        } else {
            showToast("出现异常");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

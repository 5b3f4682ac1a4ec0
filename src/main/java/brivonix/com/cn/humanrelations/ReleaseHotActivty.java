/*
 * Lets the user post a short hot-topic text. A submit click checks the network first, then submit
 * requires trimmed text that is non-empty and at most 140 characters before showing a loading
 * dialog and starting ReleaseHotThread. ReleaseHotHandler and the thread both receive this
 * activity. fromSource records the "from" extra of the launching Intent.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.NetworkUtils;

public class ReleaseHotActivty extends BaseActivity implements
		View.OnClickListener {

	private Button backButton;
	Context context;
	private TextView titleView;
	private Button submitButton;
	EditText contentInput;
	String fromSource;

	private void submit() {
		// Both checks use the trimmed text, so whitespace-only input is rejected and surrounding
		// spaces do not count toward the limit. Example: 140 characters padded to 145 with spaces
		// passes, while 141 characters fails. Length counts UTF-16 chars.
		if (contentInput.getText().toString().trim().equals("")) {
			showToast("请输入热点信息");
		} else if (contentInput.getText().toString().trim().length() > 140) {
			showToast("不好意思，不要超过140个字哦");
		} else {
			showLoadingDialog("正在提交...");
			new ReleaseHotThread(this).start();
		}
	}

	Handler handler = new ReleaseHotHandler(this);

	public void initViews() {
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("发布热点");

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);

		contentInput = (EditText) findViewById(R.id.contentInput);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.submitButton:
			// Connectivity is checked before validation, so when offline the user sees only the
			// network toast.
			if (NetworkUtils.isNetworkAvailable(this)) {
				submit();
			} else {
				showToast(getString(R.string.no_network));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hr_hot_info);
		context = this;
		initViews();
		try {
			// getStringExtra returns null for an absent extra rather than throwing, so fromSource
			// can be null and "default" is used only if the call throws.
			fromSource = getIntent().getStringExtra("from");
		} catch (Exception e) {
			fromSource = "default";
			e.printStackTrace();
		}
	}
}

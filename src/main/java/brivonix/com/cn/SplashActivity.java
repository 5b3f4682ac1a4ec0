/*
 * Shows the splash layout, seeds the default preferences on first launch and routes onward after
 * two seconds. onCreate writes the defaults, and run() then reads the guide flag and key 56 to
 * pick the next screen.
 */
package brivonix.com.cn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import brivonix.com.cn.activity.SeekJobMainActivity;
import brivonix.com.cn.company.EmployMainActivity;
import brivonix.com.cn.guide.BrivonixGuideActivity;
import brivonix.com.cn.util.PrefsHelper;

/**
 * 启动页：首次启动进入引导页，之后进入所选版本的首页
 */
public class SplashActivity extends Activity implements Runnable {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// An empty key 56 marks a first launch; every version choice afterwards writes "0", "1" or
		// "2" there.
		if (PrefsHelper.getString(this, 56).equals("")) {
			// 首次启动：未登录，未选择版本，首页添加一次快捷方式，切换版本处显示红点
			PrefsHelper.putString(this, 3, "-1");
			PrefsHelper.putString(this, 56, "0");
			PrefsHelper.putString(this, 15, "true");
			PrefsHelper.putString(this, 57, "1");
		}
		// Calls run() on the main thread after 2000 ms.
		new Handler().postDelayed(this, 2000);
	}

	public void run() {
		Intent intent;
		// The guide check comes first, so a user who has not seen the guide gets it even when a
		// version is already stored.
		if (!getSharedPreferences("brivonix", Context.MODE_PRIVATE).getBoolean("first_guide_44", false)) {
			intent = new Intent(this, BrivonixGuideActivity.class).putExtra("flag", true);
		} else if (PrefsHelper.getString(this, 56).equals("0")) {
			intent = new Intent(this, ChangeVersionActivity.class);
		} else if (PrefsHelper.getString(this, 56).equals("1")) {
			intent = new Intent(this, SeekJobMainActivity.class);
		} else {
			// Any other value, such as "2" from EmployerVersionAnimListener, opens the employer
			// home.
			intent = new Intent(this, EmployMainActivity.class);
		}
		startActivity(intent);
		// Finished so that Back from the next screen leaves the app instead of returning here.
		finish();
	}
}

/*
 * When the "choose employer version" animation ends, stores "2" under preference key 56 and opens
 * EmployMainActivity. On later launches SplashActivity sends any value other than "0" or "1" to
 * EmployMainActivity. ChangeVersionActivity is finished, so Back does not return to the chooser.
 */
package brivonix.com.cn;

import android.content.Intent;
import android.view.animation.Animation;

import brivonix.com.cn.company.EmployMainActivity;
import brivonix.com.cn.util.PrefsHelper;

/**
 * 选择招聘版：动画结束后保存选择并进入招聘首页
 */
public class EmployerVersionAnimListener implements Animation.AnimationListener {
	private final ChangeVersionActivity activity;

	public EmployerVersionAnimListener(ChangeVersionActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		PrefsHelper.putString(activity, 56, "2");
		activity.startActivity(new Intent(activity, EmployMainActivity.class));
		activity.finish();
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}

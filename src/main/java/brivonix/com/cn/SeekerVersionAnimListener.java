/*
 * When the "choose job-seeker version" animation ends, stores "1" under preference key 56 and
 * opens SeekJobMainActivity. SplashActivity reads that value on later launches and goes straight
 * to that home screen. ChangeVersionActivity is finished, so Back does not return to the chooser.
 */
package brivonix.com.cn;

import android.content.Intent;
import android.view.animation.Animation;

import brivonix.com.cn.activity.SeekJobMainActivity;
import brivonix.com.cn.util.PrefsHelper;

/**
 * 选择求职版：动画结束后保存选择并进入求职首页
 */
public class SeekerVersionAnimListener implements Animation.AnimationListener {
	private final ChangeVersionActivity activity;

	public SeekerVersionAnimListener(ChangeVersionActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		PrefsHelper.putString(activity, 56, "1");
		activity.startActivity(new Intent(activity, SeekJobMainActivity.class));
		activity.finish();
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}

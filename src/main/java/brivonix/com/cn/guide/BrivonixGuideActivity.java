/*
 * Shows a set of fragment pages in a swipeable ViewPager with a dot indicator, and can route to
 * one of three main screens. onCreate builds the pager, registers the activity with the
 * NetworkUtils singleton and reads a launch flag from the intent; onDestroy unregisters it. Other
 * classes mark the pages as seen through setGuideShown and read the flag through getLaunchFlag.
 * Pressing Back while the pages are not marked seen and the flag is set stores a preference, then
 * closes the activity.
 */
package brivonix.com.cn.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.ChangeVersionActivity;
import brivonix.com.cn.activity.SeekJobMainActivity;
import brivonix.com.cn.company.EmployMainActivity;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.view.CirclePageIndicator;

public class BrivonixGuideActivity extends FragmentActivity {
	/**
	 * Set only from outside through setGuideShown; while it is false, Back may record the
	 * first_guide_44 preference.
	 */
	private boolean guideShown;

	public void setGuideShown(boolean guideShown) {
		this.guideShown = guideShown;
	}

	/**
	 * Read from the "flag" intent extra in onCreate, and false when that extra is absent.
	 */
	private boolean launchFlag;

	// Opens the main screen that matches the stored value of preference 56
	public void jumpToMain() {
		// The preference is read again for each comparison: "0" opens ChangeVersionActivity, "1"
		// opens SeekJobMainActivity, and any other value opens EmployMainActivity. This activity
		// is not finished here.
		if (PrefsHelper.getString(this, 56).equals("0")) {
			this.startActivity(new Intent(BrivonixGuideActivity.this,
					ChangeVersionActivity.class));
		} else if (PrefsHelper.getString(this, 56).equals(
				"1")) {
			this.startActivity(new Intent(BrivonixGuideActivity.this,
					SeekJobMainActivity.class));
		} else {
			this.startActivity(new Intent(BrivonixGuideActivity.this,
					EmployMainActivity.class));
		}
	}

	public boolean getLaunchFlag() {
		return this.launchFlag;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and removed in onDestroy, so the two calls must stay paired.
		NetworkUtils.getInstance().addActivity(this);

		// Window features must be requested before setContentView adds content, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.brivonix_viewpager);
		this.adapter = new GuidePagerAdapter(this,
				BrivonixGuideActivity.this.getSupportFragmentManager());
		this.pager = (ViewPager) this.findViewById(R.id.pager);
		this.pager.setAdapter(this.adapter);
		// Keeps up to three pages on each side of the current one alive, so swiping back does not
		// rebuild those fragments.
		this.pager.setOffscreenPageLimit(3);
		this.indicator = (CirclePageIndicator) this
				.findViewById(R.id.indicator);
		this.indicator.setViewPager(this.pager);
		this.launchFlag = this.getIntent()
				.getBooleanExtra("flag", false);

	}

	private SharedPreferences prefs;
	ViewPager pager;
	CirclePageIndicator indicator;
	GuidePagerAdapter adapter;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		NetworkUtils.getInstance().removeActivity(this);

	};

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!this.guideShown) {
				if (this.launchFlag) {
					// Writes first_guide_44 = true into the private "brivonix" preferences. commit
					// writes synchronously, so the value is stored before finish runs.
					this.prefs = this.getSharedPreferences("brivonix",
							Context.MODE_PRIVATE);
					final SharedPreferences.Editor prefsEditor = this.prefs
							.edit();
					prefsEditor.putBoolean("first_guide_44", true);
					prefsEditor.commit();
				}
			}
			this.finish();
		}

		// super still receives every key, Back included, even after finish has been called.
		return super.onKeyDown(keyCode, event);
	}

}

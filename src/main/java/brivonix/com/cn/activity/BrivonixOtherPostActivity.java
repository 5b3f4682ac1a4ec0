/*
 * Shows the static activity_brivonix_other_post layout, with no further logic or state.
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.os.Bundle;

import brivonix.com.cn.R;

public class BrivonixOtherPostActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brivonix_other_post);
	}
	
}

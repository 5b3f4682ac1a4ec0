/*
 * Presents seven tappable rows, six of which carry a check icon that marks the current choice.
 * onCreate looks up the views, hooks one shared click listener to every row, then reveals rows
 * three to six and checks the third. showOption is the one place that changes which icon is
 * visible, and it relies on initViews having filled the icon array first.
 */
package brivonix.com.cn.humanrelations;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;

public class ChangeJobOppActivity extends BaseActivity {
	private RelativeLayout optionLayout1, optionLayout2;
	RelativeLayout optionLayout3;
	RelativeLayout optionLayout4;
	RelativeLayout optionLayout5;
	RelativeLayout optionLayout6;
	private RelativeLayout optionLayout7;
	private ImageView optionIcon1, optionIcon2, optionIcon3, optionIcon4, optionIcon5, optionIcon6;
	/**
	 * Starts as six null slots and is replaced in initViews, so calling showOption before that
	 * would reach the nulls.
	 */
	ImageView[] optionIcons = new ImageView[6];
	/**
	 * A single listener instance serves all seven rows; it is given this activity.
	 */
	OnClickListener optionClickListener = new OptionClickListener(this);

	private void initViews() {
		this.optionLayout1 = (RelativeLayout) this.findViewById(R.id.optionLayout1);
		this.optionLayout2 = (RelativeLayout) this.findViewById(R.id.optionLayout2);
		this.optionLayout3 = (RelativeLayout) this.findViewById(R.id.optionLayout3);
		this.optionLayout4 = (RelativeLayout) this.findViewById(R.id.optionLayout4);
		this.optionLayout5 = (RelativeLayout) this.findViewById(R.id.optionLayout5);
		this.optionLayout6 = (RelativeLayout) this.findViewById(R.id.optionLayout6);
		this.optionLayout7 = (RelativeLayout) this.findViewById(R.id.optionLayout7);

		this.optionIcon1 = (ImageView) this.findViewById(R.id.optionIcon1);
		this.optionIcon2 = (ImageView) this.findViewById(R.id.optionIcon2);
		this.optionIcon3 = (ImageView) this.findViewById(R.id.optionIcon3);
		this.optionIcon4 = (ImageView) this.findViewById(R.id.optionIcon4);
		this.optionIcon5 = (ImageView) this.findViewById(R.id.optionIcon5);
		this.optionIcon6 = (ImageView) this.findViewById(R.id.optionIcon6);
		// Array order fixes the index that showOption uses: index 0 is optionIcon1 and index 5 is
		// optionIcon6. The seventh row has no icon here.
		this.optionIcons = new ImageView[] { this.optionIcon1, this.optionIcon2, this.optionIcon3,
				this.optionIcon4, this.optionIcon5, this.optionIcon6 };

	}

	// Shows only the check icon at the given index
	final void showOption(final int index) {
		// Example: index 2 makes optionIcon3 visible and sets the other five to GONE; an index
		// outside 0..5, such as -1, hides all six.
		for (int i = 0; i < this.optionIcons.length; i++) {
			if (i == index) {
				this.optionIcons[i].setVisibility(View.VISIBLE);
			} else {
				this.optionIcons[i].setVisibility(View.GONE);
			}
		}
	}

	private void bindListeners() {
		this.optionLayout1.setOnClickListener(this.optionClickListener);
		this.optionLayout2.setOnClickListener(this.optionClickListener);
		this.optionLayout3.setOnClickListener(this.optionClickListener);
		this.optionLayout4.setOnClickListener(this.optionClickListener);
		this.optionLayout5.setOnClickListener(this.optionClickListener);
		this.optionLayout6.setOnClickListener(this.optionClickListener);
		this.optionLayout7.setOnClickListener(this.optionClickListener);
	}

	private void showDefaultOptions() {
		// Rows three to six are made visible here. Their starting visibility comes from the
		// layout.
		this.optionLayout3.setVisibility(View.VISIBLE);
		this.optionLayout4.setVisibility(View.VISIBLE);
		this.optionLayout5.setVisibility(View.VISIBLE);
		this.optionLayout6.setVisibility(View.VISIBLE);
		this.showOption(2);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.brivonix_change_jobopp);
		// Order matters: bindListeners and showDefaultOptions both use fields that initViews
		// fills.
		this.initViews();
		this.bindListeners();
		this.showDefaultOptions();
	}
}

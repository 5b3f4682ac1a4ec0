/*
 * Lets the user pick a search radius from three radio buttons and an area from a multi-select
 * picker, and returns both to the caller with result code 20. The chosen area is kept in areaText,
 * with display names as its text and codes as its tag, both space-separated. It is also copied
 * into the static savedArea and savedJobFunctions, so that later instances and NearJobActivity can
 * read it. Clicks go to FilterClickListener and radio changes go to FilterCheckedListener.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.R;
import brivonix.com.cn.area.library.MulSelectPosActivity;
import brivonix.com.cn.area.library.Position;
import brivonix.com.cn.util.PrefsHelper;

public class NearjobScreening extends BaseActivity {

	Context context = this;
	private Button clearButton;
	private Button backButton;
	private TextView titleText;
	RadioButton radio2000;
	RadioButton radio5000;
	RadioButton radio10000;
	TextView areaText;
	private RelativeLayout areaLayout;
	private String searchRadius = "5000";
	private View.OnClickListener clickListener;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	/**
	 * Static, so the area codes stay available after this activity finishes;
	 * NearJobActivity.restoreFilter reads them, and clearSavedFilters empties both fields.
	 */
	public static String savedJobFunctions = "";
	public static String savedArea = "";

	public static void clearSavedFilters() {
		savedArea = "";
		savedJobFunctions = "";
	}

	/**
	 * Restores an earlier selection from the statics, putting the names into the text and the
	 * codes into the tag.
	 */
	private void initViews() {
		setContentView(R.layout.screening);
		// 初始化控件
		backButton = (Button) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		if (titleText != null) {
			titleText.setText("筛选条件");
		}
		radio2000 = (RadioButton) findViewById(R.id.radio2000);
		radio5000 = (RadioButton) findViewById(R.id.radio5000);
		radio10000 = (RadioButton) findViewById(R.id.radio10000);
		areaLayout = (RelativeLayout) findViewById(R.id.area_layout);
		clearButton = (Button) findViewById(R.id.clear_button);
		areaText = (TextView) findViewById(R.id.area_text);
		if (savedArea != null && !savedArea.equals("")) {
			areaText.setText(savedArea);
		}
		if (savedJobFunctions != null && !savedJobFunctions.equals("")) {
			areaText.setTag(savedJobFunctions);
		}
	}

	private void bindListeners() {
		clickListener = new FilterClickListener(this);
		if (backButton != null) {
			backButton.setOnClickListener(clickListener);
		}
		if (areaLayout != null) {
			areaLayout.setOnClickListener(clickListener);
		}
		if (clearButton != null) {
			clearButton.setOnClickListener(clickListener);
		}
		checkedListener = new FilterCheckedListener(this);
		if (radio2000 != null) {
			radio2000.setOnCheckedChangeListener(checkedListener);
		}
		if (radio5000 != null) {
			radio5000.setOnCheckedChangeListener(checkedListener);
		}
		if (radio10000 != null) {
			radio10000.setOnCheckedChangeListener(checkedListener);
		}
	}

	/**
	 * With no text or no tag, the picker gets a null positions list. Otherwise names and codes are
	 * split on spaces and paired by index, so text "A B" with tag "1 2" becomes
	 * Position("A","1",1) and Position("B","2",1). The tag must hold at least as many codes as the
	 * text holds names. Request code 22 is matched in onActivityResult.
	 */
	final void openAreaPicker() {
		Intent intent = new Intent(this, MulSelectPosActivity.class);
		if (areaText.getText().toString().equals("") || areaText.getTag() == null) {
			Bundle extras = new Bundle();
			extras.putParcelableArrayList("positions", null);
			intent.putExtras(extras);
			startActivityForResult(intent, 22);
		} else {
			String names[] = areaText.getText().toString().split(" ");
			String values[] = ((String) areaText.getTag()).split(" ");
			ArrayList<Position> selectedArea = new ArrayList<Position>();
			for (int i = 0; i < names.length; i++) {
				Position position = new Position(names[i], values[i], 1);
				selectedArea.add(position);
			}
			Bundle extras = new Bundle();
			extras.putParcelableArrayList("positions", selectedArea);
			intent.putExtras(extras);
			startActivityForResult(intent, 22);
		}
	}

	/**
	 * The radius comes from the first checked button and stays "5000" when none is checked. Tag
	 * and text are saved only when present, so an empty selection keeps the earlier static values,
	 * and those are what go back as jobfunctions.
	 */
	final void confirmFilter() {
		if (radio2000.isChecked()) {
			searchRadius = "2000";
		} else if (radio5000.isChecked()) {
			searchRadius = "5000";
		} else if (radio10000.isChecked()) {
			searchRadius = "10000";
		}
		if (areaText.getTag() != null) {
			savedJobFunctions = areaText.getTag().toString();
		}
		if (!areaText.getText().toString().equals("")) {
			savedArea = areaText.getText().toString();
		}
		Intent intent = new Intent();
		intent.putExtra("searchRadius", searchRadius);
		intent.putExtra("jobfunctions", savedJobFunctions);
		setResult(20, intent);

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only picker result 21 for request 22 that carries data replaces the selection, with all
		// names and all codes each arriving as one string.
		if (requestCode == 22 && resultCode == 21 && data != null) {
			areaText.setText(data.getStringExtra("name"));
			areaText.setTag(data.getStringExtra("value"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		// AreaLoadTask runs only when this stored value is "0" and no area has been saved yet, so
		// an earlier choice is never replaced here.
		String loginState = PrefsHelper.getString(this, 3);
		if (loginState.equals("0") &&savedArea.equals(""))
		{
			AreaLoadTask loadTask = new AreaLoadTask(this);
			loadTask.execute();
		}
	}

	/**
	 * Saves the selection to the statics even when the screen is left without confirming, so
	 * initViews shows it again the next time.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!areaText.getText().toString().equals("")) {
			savedArea = areaText.getText().toString();
		}
		if (areaText.getTag() != null) {
			savedJobFunctions = areaText.getTag().toString();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

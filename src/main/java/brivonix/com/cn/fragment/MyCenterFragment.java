/*
 * Builds the personal-center screen: it inflates the layout, looks up the title, the back button,
 * five text entries and the more button, and sets the title. It then routes all seven clickable
 * views to one MyCenterClickListener that receives this fragment.
 */
package brivonix.com.cn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import brivonix.com.cn.R;

public class MyCenterFragment extends Fragment {

	private TextView titleText;
	private Button backButton;
	private TextView profileText;
	private TextView accountText;
	private TextView walletText;
	private TextView tabText;
	private TextView settingsText;
	private Button moreButton;

	/**
	 * One listener for every clickable view, created with the fragment so it exists before
	 * bindListeners runs.
	 */
	View.OnClickListener clickListener = new MyCenterClickListener(this);

	/**
	 * Must run after initViews, since every field it uses is null until those lookups.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		profileText.setOnClickListener(clickListener);
		accountText.setOnClickListener(clickListener);
		walletText.setOnClickListener(clickListener);
		tabText.setOnClickListener(clickListener);
		settingsText.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
	}

	private void initViews(View view) {
		titleText = (TextView) view.findViewById(R.id.title);
		backButton = (Button) view.findViewById(R.id.back);
		profileText = (TextView) view.findViewById(R.id.txt_personalinfo);
		accountText = (TextView) view.findViewById(R.id.txt_my_account);
		walletText = (TextView) view.findViewById(R.id.txt_my_purse);
		tabText = (TextView) view.findViewById(R.id.btnmyinfo_tab04);
		settingsText = (TextView) view.findViewById(R.id.txt_my_setup);
		titleText.setText("个人中心");
		
		moreButton = (Button)view.findViewById(R.id.btnmore);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters from XML are not applied.
		View view = inflater.inflate(R.layout.activity_personalinfo_home, null);
		initViews(view);
		bindListeners();
		return view;
	}
}

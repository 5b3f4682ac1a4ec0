/*
 * Builds one guide page from the image at its position in the adapter's PAGES table, with the
 * enter button visible only on the last page. Clicking enter always ends the guide. On a first
 * launch it also records the guide as seen in preferences and opens the main screen.
 */
package brivonix.com.cn.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import brivonix.com.cn.R;

/**
 * 引导页的一页；最后一页的“立即体验”结束引导
 */
public class GuidePageFragment extends Fragment implements View.OnClickListener {

	/**
	 * The position travels in the arguments bundle, so it survives the fragment being recreated by
	 * the system.
	 */
	static GuidePageFragment newInstance(int position) {
		GuidePageFragment fragment = new GuidePageFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int position = getArguments().getInt("position");
		View view = inflater.inflate(R.layout.guide_page, container, false);
		((ImageView) view.findViewById(R.id.guide_image)).setImageResource(GuidePagerAdapter.PAGES[position]);
		View enter = view.findViewById(R.id.guide_enter);
		// With three entries in PAGES, only position 2 shows the button.
		enter.setVisibility(position == GuidePagerAdapter.PAGES.length - 1 ? View.VISIBLE : View.GONE);
		enter.setOnClickListener(this);
		return view;
	}

	public void onClick(View v) {
		BrivonixGuideActivity activity = (BrivonixGuideActivity) getActivity();
		// 首次启动时看完引导，记录已看过并进入所选版本的首页
		if (activity.getLaunchFlag()) {
			activity.getSharedPreferences("brivonix", Context.MODE_PRIVATE).edit()
					.putBoolean("first_guide_44", true).commit();
			activity.jumpToMain();
		}
		activity.setGuideShown(true);
		activity.finish();
	}
}

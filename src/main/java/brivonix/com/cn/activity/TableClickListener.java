/*
 * Maps a tapped row of the resume table to its edit screen through a fixed class array and starts
 * that screen from the given activity.
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the resume section of the tapped row, in the order BrivonixResumeActivity adds the rows.
 */
class TableClickListener implements brivonix.com.cn.widget.TableClickListener {
	/**
	 * Position in this array must match the row index; an index of 7 or more throws
	 * ArrayIndexOutOfBoundsException, and a new row needs an entry at the same position.
	 */
	private static final Class[] PAGES = { BrivonixBasicInfoActivity.class, BrivonixCareerActivity.class,
			BrivonixWorkMainActivity.class, BrivonixProjectMainActivity.class, BrivonixEducationMainActivity.class,
			BrivonixSuperiorityActivity.class, PersonalMeinActivity.class };
	private Activity activity;

	TableClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int index) {
		activity.startActivity(new Intent(activity, PAGES[index]));
	}
}

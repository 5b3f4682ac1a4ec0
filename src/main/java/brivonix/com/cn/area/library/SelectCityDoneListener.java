/*
 * Finishes the city picker with the tapped district; position indexes districts directly, so the
 * list rows must line up with that array.
 */
package brivonix.com.cn.area.library;

import android.view.View;
import android.widget.AdapterView;

public class SelectCityDoneListener implements AdapterView.OnItemClickListener {
	private final SelectCityActivity activity;

	public SelectCityDoneListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.finishWithSelection(activity.districts[position]);
	}
}

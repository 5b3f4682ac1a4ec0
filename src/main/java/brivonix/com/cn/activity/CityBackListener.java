package brivonix.com.cn.activity;

import android.view.View;

public class CityBackListener implements View.OnClickListener {
	private final BrivonixChooseCityActivity activity;

	public CityBackListener(BrivonixChooseCityActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}

package brivonix.com.cn.activity;

class AboutBackClickListener extends WebBackClickListener {

	AboutBackClickListener(BrivonixAboutUsActivity activity) {
		super(activity);
	}
}

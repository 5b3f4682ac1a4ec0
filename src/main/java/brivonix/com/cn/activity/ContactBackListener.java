package brivonix.com.cn.activity;

class ContactBackListener extends WebBackClickListener {

	ContactBackListener(BrivonixContactUsActivity activity) {
		super(activity);
	}
}

package brivonix.com.cn.activity;

class ContactWebViewClient extends ProgressWebViewClient {

	ContactWebViewClient(BrivonixContactUsActivity activity) {
		super(activity);
	}
}

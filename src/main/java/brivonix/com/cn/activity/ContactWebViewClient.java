package brivonix.com.cn.activity;

class ContactWebViewClient extends WebViewClient2 {

	ContactWebViewClient(BrivonixContactUsActivity activity) {
		super(activity);
	}
}

package brivonix.com.cn.activity;

class AboutWebClient extends WebViewClient2 {

	AboutWebClient(BrivonixAboutUsActivity activity) {
		super(activity);
	}
}

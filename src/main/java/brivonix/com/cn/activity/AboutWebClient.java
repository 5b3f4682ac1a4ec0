package brivonix.com.cn.activity;

class AboutWebClient extends ProgressWebViewClient {

	AboutWebClient(BrivonixAboutUsActivity activity) {
		super(activity);
	}
}

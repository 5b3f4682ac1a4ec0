package brivonix.com.cn.humanrelations;

import brivonix.com.cn.activity.WebViewClient2;

class AppCommandWebViewClient extends WebViewClient2 {

	AppCommandWebViewClient(AppCommandActivity activity) {
		super(activity);
	}
}

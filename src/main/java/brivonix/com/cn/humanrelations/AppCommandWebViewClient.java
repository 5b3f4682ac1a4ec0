package brivonix.com.cn.humanrelations;

import brivonix.com.cn.activity.ProgressWebViewClient;

class AppCommandWebViewClient extends ProgressWebViewClient {

	AppCommandWebViewClient(AppCommandActivity activity) {
		super(activity);
	}
}

package brivonix.com.cn.fragment;

class HotHandler extends HotRefreshHandler {

	HotHandler(HotFragment fragment) {
		super(fragment);
	}
}

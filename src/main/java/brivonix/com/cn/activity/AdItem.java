/*
 * One ad from AdLoadThread: imageUrl is required, and linkUrl is empty when the server omits it.
 */
package brivonix.com.cn.activity;

/**
 * 首页广告：图片地址和点击打开的链接
 */
public class AdItem {
	public String imageUrl;
	public String linkUrl;
}

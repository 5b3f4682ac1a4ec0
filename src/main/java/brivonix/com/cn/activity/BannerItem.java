package brivonix.com.cn.activity;

/**
 * 求职首页的 banner
 */
public class BannerItem extends AdItem {
}

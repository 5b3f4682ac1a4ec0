package brivonix.com.cn.company;

import brivonix.com.cn.activity.AdItem;

/**
 * 招聘首页轮播的一页
 */
public class GuideItem extends AdItem {
}

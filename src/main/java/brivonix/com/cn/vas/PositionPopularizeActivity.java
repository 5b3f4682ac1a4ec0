package brivonix.com.cn.vas;

/** 职位推广（我的招聘用的名字） */
public class PositionPopularizeActivity extends PositionPopularize {
}

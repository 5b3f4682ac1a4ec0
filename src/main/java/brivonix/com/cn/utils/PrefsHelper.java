package brivonix.com.cn.utils;

/** 即 util.PrefsHelper */
public class PrefsHelper extends brivonix.com.cn.util.PrefsHelper {
}

package brivonix.com.cn.util;

/**
 * 输入检查
 */
public class InputChecker {
	/** true only for empty input: CommEditActivity's clear buttons clear what it rejects */
	public static boolean isValid(String text) {
		return text == null || text.trim().length() == 0;
	}
}

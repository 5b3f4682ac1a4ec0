/*
 * Blank means null, or text made only of characters that trim removes, such as spaces, tabs and
 * newlines.
 */
package brivonix.com.cn.util;

/**
 * 输入检查
 */
public class InputChecker {
	/** true only for empty or whitespace input: CommEditActivity's clear buttons clear any other text */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}

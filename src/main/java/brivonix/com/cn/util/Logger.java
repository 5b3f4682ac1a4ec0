/*
 * Thin wrappers over android.util.Log: e logs at error level, info at info level and log at debug
 * level.
 */
package brivonix.com.cn.util;

import android.util.Log;

public class Logger
{
	public static void e(String tag, String msg)
	{
		Log.e(tag, msg);
	}

	public static void info(String tag, String msg)
	{
		Log.i(tag, msg);
	}

	public static void log(String tag, String msg)
	{
		Log.d(tag, msg);
	}
}

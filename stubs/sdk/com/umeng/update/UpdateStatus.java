// Stand-in for Umeng's update SDK: the status codes of an update check.
package com.umeng.update;

public class UpdateStatus {
	public static final int No = 1;
}

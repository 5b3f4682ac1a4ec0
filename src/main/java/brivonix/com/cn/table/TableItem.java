/*
 * Common type for table rows; each row says whether it can be tapped.
 */
package brivonix.com.cn.table;

public interface TableItem
{
	boolean isClickable();
}

/*
 * Receives the index of the tapped table item.
 */
package brivonix.com.cn.widget;

public interface TableClickListener
{
	void onClick(int index);
}

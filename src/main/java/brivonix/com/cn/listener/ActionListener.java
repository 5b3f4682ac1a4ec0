/*
 * Lets a list item's action be reported to its owner by position.
 */
package brivonix.com.cn.listener;

/**
 * 列表项操作回调：position 为被点的项在数据列表中的位置
 */
public interface ActionListener {
	void onAction(int position);
}

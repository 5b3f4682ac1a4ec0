/*
 * Immutable row of the single-select area lists. Its fields are public and final, and toString
 * returns the name so ArrayAdapter lists can display it.
 */
package brivonix.com.cn.area.library;

/**
 * 地区列表的一行：type 1 为分组标题；leaf 1 表示选中即完成，0 表示还有下一级
 */
public class AreaItem {
	public final int type;
	public final int leaf;
	public final String name;
	public final String value;

	public AreaItem(int type, int leaf, String name, String value) {
		this.type = type;
		this.leaf = leaf;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return name;
	}
}

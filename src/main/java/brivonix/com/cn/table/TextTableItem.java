/*
 * Text-only row: only the title varies, the other getters return fixed values, and every instance
 * is clickable.
 */
package brivonix.com.cn.table;

/**
 * A row with a title; no subtitle, icon or own colour (-1 = none).
 */
public class TextTableItem implements TableItem
{
	private String title;

	public TextTableItem(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public String getSubtitle()
	{
		return null;
	}

	public int getIconResId()
	{
		return -1;
	}

	public int getTextColor()
	{
		return -1;
	}

	public boolean isClickable()
	{
		return true;
	}
}

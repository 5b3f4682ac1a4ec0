/*
 * Immutable node of the job tree, built from id, parent id, name and level. getId and getCode both
 * return the id.
 */
package brivonix.com.cn.model;

/**
 * A job category (parent "0", level 1) or one of its sub-positions.
 */
public class JobItem {
	private String id;
	private String parentId;
	private String name;
	private int level;

	public JobItem(String id, String parentId, String name, int level) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.level = level;
	}

	public String getId() {
		return id;
	}

	public String getCode() {
		return id;
	}

	public String getName() {
		return name;
	}
}

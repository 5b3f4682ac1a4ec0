/*
 * Holds one area row. getId and getCode both return the id, so callers may use either as the
 * area's code.
 */
package brivonix.com.cn.model;

/**
 * A row of the area table: a province, city or district.
 */
public class AreaRecord {
	private String id;
	private String name;
	private int level;

	public String getId() {
		return id;
	}

	public String getCode() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}

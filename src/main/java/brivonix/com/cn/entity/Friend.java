package brivonix.com.cn.entity;

import java.io.Serializable;

/**
 * Read-only record of a connection. ConnectionsHandler fills it from JSON with Gson, and it is
 * Serializable so ConnectionsItemClickListener can pass it as the "friend" extra.
 */
public class Friend implements Serializable {
	String id;
	String name;
	String faceImage;
	String description;
	int count;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFaceImage() {
		return faceImage;
	}

	public String getDescription() {
		return description;
	}

	public int getCount() {
		return count;
	}
}

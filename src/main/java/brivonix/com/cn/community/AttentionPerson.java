package brivonix.com.cn.community;

/**
 * One person row: id, display name and head image address.
 */
class AttentionPerson {
	String id;
	String name;
	String head;
}

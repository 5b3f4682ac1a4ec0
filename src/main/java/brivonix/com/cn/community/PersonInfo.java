/*
 * Immutable holder of a person's id, name and head; the activity argument is not kept.
 */
package brivonix.com.cn.community;

class PersonInfo {
	final String personId;
	final String personName;
	final String personHead;

	PersonInfo(PostDetailActivity activity, String personId, String personName, String personHead) {
		this.personId = personId;
		this.personName = personName;
		this.personHead = personHead;
	}
}

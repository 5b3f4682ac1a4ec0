/*
 * An AttentionPerson row that adds the praiser's id, name and head image.
 */
package brivonix.com.cn.community;

class PraisedUser extends AttentionPerson {
	String personId;
	String personName;
	String personHead;
}

/*
 * Callers pass the page number to fetch, and the implementer does the loading.
 */
package brivonix.com.cn.callback;

/** Asked for one more page of a list. */
public interface PageListener {
	void loadPage(int page);
}

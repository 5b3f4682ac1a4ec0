/*
 * Implementers must treat a null response as a failure, not as an empty list.
 */
package brivonix.com.cn.callback;

/** Given the server's answer to a list request (null when it failed), on the UI thread. */
public interface ResponseCallback {
	void onResponse(String response);
}

/*
 * Posts form text through HttpPoster to a local Backend used as HTTP proxy: Chinese characters and
 * &, =, + and % must echo back unchanged, and a path with no handler must give null.
 */
package brivonix.com.cn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import server.Backend;

public class HttpPosterTest {

	@Test
	public void chineseFormTextRoundTripsAndFailureGivesNull() throws Exception {
		Backend backend = Backend.start(0);
		// Sets the standard proxy properties to the backend's port; the finally block clears both
		// so later tests in the JVM see no proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		try {
			backend.on("/echo.do", request -> request.userId() + "|" + request.param("content"));
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", "7"));
			params.add(new BasicNameValuePair("content", "深圳 a&b=c+d%"));
			assertEquals("7|深圳 a&b=c+d%", HttpPoster.post("http://app.example/echo.do", params, null));
			assertNull(HttpPoster.post("http://app.example/missing.do", params, null));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			backend.stop();
		}
	}
}

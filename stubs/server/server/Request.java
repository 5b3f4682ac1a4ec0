// Stand-in for the app's backend: one request as the app sent it (query string, form or multipart body).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {

	public final String host;
	public final String path;
	private final Map<String, String> params = new HashMap<String, String>();
	private byte[] bytes;

	Request(HttpExchange exchange) throws IOException {
		String hostHeader = exchange.getRequestHeaders().getFirst("Host");
		host = exchange.getRequestURI().getHost() != null ? exchange.getRequestURI().getHost()
				: hostHeader == null ? "" : hostHeader.replaceFirst(":.*", "");
		path = exchange.getRequestURI().getPath();
		decodeForm(exchange.getRequestURI().getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			decodeForm(new String(body, StandardCharsets.ISO_8859_1));
		} else if (type != null && type.startsWith("multipart/")) {
			decodeMultipart(new String(body, StandardCharsets.ISO_8859_1), type.replaceFirst(".*boundary=\"?([^\";]*).*", "$1"));
		} else if (body.length > 0) {
			bytes = body;
		}
	}

	/** A parameter from the query string or the body, "" when absent. */
	public String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/** The user id the app sends as parameter userId, "" when absent. */
	public String userId() {
		return param("userId");
	}

	/** The uploaded file of a multipart request, or a raw body; null when none. */
	public byte[] bytes() {
		return bytes;
	}

	private void decodeForm(String form) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	// The body is read as ISO-8859-1 so that each char is one byte: parts split on text, files keep their bytes.
	private void decodeMultipart(String body, String boundary) {
		for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) continue;
			String head = part.substring(0, split);
			String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=")) {
				bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				params.put(name, head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
			} else {
				params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}
}

// Stand-in for the app's own backend (app.example, media.example, bbs.example, forum.example, www.*.example):
// an in-memory HTTP server that the app reaches through the JVM proxy setting http.proxyHost/http.proxyPort.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Backend {

	/** Answers one request: a JSON object or text, or byte[] (image, HTML page); null gives 404. */
	public interface Endpoint {
		Object answer(Request request) throws Exception;
	}

	public final Store store = new Store();
	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	private HttpServer server;

	public static Backend start(int port) throws IOException {
		Backend backend = new Backend();
		AdEndpoints.register(backend);
		PushEndpoints.register(backend);
		MediaEndpoints.register(backend);
		AccountEndpoints.register(backend);
		SearchEndpoints.register(backend);
		ResumeEndpoints.register(backend);
		ForumEndpoints.register(backend);
		SeekerEndpoints.register(backend);
		EmployerEndpoints.register(backend);
		VipEndpoints.register(backend);
		PostEndpoints.register(backend);
		HrEndpoints.register(backend);
		HomeEndpoints.register(backend);
		backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		backend.server.createContext("/", backend::handle);
		backend.server.start();
		return backend;
	}

	public static void main(String[] args) throws IOException {
		Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(backend.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Route keys: "/path"; "host/path" where two hosts share a path; "host" for every path of a host. One handler a key. */
	public void on(String route, Endpoint endpoint) {
		if (routes.putIfAbsent(route, endpoint) != null) throw new IllegalStateException("two handlers for " + route);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int code = 200;
		byte[] body;
		String type = "application/json;charset=UTF-8";
		try {
			Request request = new Request(exchange);
			Endpoint endpoint = routes.get(request.host + request.path);
			if (endpoint == null) endpoint = routes.get(request.path);
			if (endpoint == null) endpoint = routes.get(request.host);
			Object answer = endpoint == null ? null : endpoint.answer(request);
			if (answer == null) {
				code = 404;
				body = ("no answer for " + request.host + request.path).getBytes(StandardCharsets.UTF_8);
			} else if (answer instanceof byte[]) {
				body = (byte[]) answer;
				type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
				if (type == null) type = "application/octet-stream";
			} else {
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}

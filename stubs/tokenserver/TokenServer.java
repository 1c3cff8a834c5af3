// Stand-in for the app maker's token registration server, which can't be had.
// A small HTTP server on loopback: a POST form of app_id and device_token at /register (AppConfig's
// endpoint) is kept and printed, and answered {"status":true} when both are present and not empty,
// else {"status":false}.
// Run: java stubs/tokenserver/TokenServer.java [port]   (port 8765 by default, as AppConfig's baseUrl)
package tokenserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TokenServer {
	public static final List<String> kept = new CopyOnWriteArrayList<>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/register", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String appId = form.getOrDefault("app_id", ""), token = form.getOrDefault("device_token", "");
			boolean status = !appId.isEmpty() && !token.isEmpty();
			if (status) {
				kept.add("app_id=" + appId + " device_token=" + token);
				System.out.println("registered app_id=" + appId + " device_token=" + token);
			}
			byte[] body = ("{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).getAddress().getPort();
		System.out.println("token server stand-in on http://127.0.0.1:" + port + "/register");
	}
}

/*
 * Local HTTP server for tests that load the app's feeds. The constructor builds the whole XML
 * once, binds a free port and starts serving. url builds addresses on that port, and stop frees
 * it.
 */
package com.pellavan.diwalirinklivewallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Serves /feed.xml, in the item format of WallpaperApplication's feeds, from 127.0.0.1: item i is
 * named "App i", links to the given Applink and has the icon /icon{i}.png, served for every item
 * but the first. Any other path answers 404.
 */
class FeedServer {
	/**
	 * Counts requests per path. It is concurrent because the server's thread writes it while tests
	 * read it.
	 */
	final Map<String, Integer> hits = new ConcurrentHashMap<>();
	private final HttpServer server;

	FeedServer(String... applinks) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Read relative to the test's working directory.
		byte[] icon = Files.readAllBytes(Paths.get("src/main/res/drawable/fl1.png"));
		StringBuilder feed = new StringBuilder("<items>");
		for (int i = 0; i < applinks.length; i++) {
			feed.append("<item><id>").append(i).append("</id><name>App ").append(i)
					.append("</name><Applink>").append(applinks[i]).append("</Applink><iconlink>")
					.append(url("/icon" + i + ".png")).append("</iconlink></item>");
		}
		byte[] xml = feed.append("</items>").toString().getBytes(StandardCharsets.UTF_8);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			hits.merge(path, 1, Integer::sum);
			// The leading 1-9 rejects /icon0.png, so the first item's icon always gets 404.
			byte[] body = path.equals("/feed.xml") ? xml
					: path.matches("/icon[1-9][0-9]*\\.png") ? icon : null;
			// A length of -1 sends no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	void stop() {
		server.stop(0);
	}

	/** Lets background work finish, running what it posts to the main looper. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Fails after 10 s. Each 10 ms pause lets pool and server threads work before the looper
		// runs what they posted.
		long deadline = System.currentTimeMillis() + 10_000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

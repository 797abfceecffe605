/*
 * Stand-in of the site that serves the plug-in's update feed: answers every HTTP request with the
 * RSS file named on its command line, read anew each time and served as it is, on the port named
 * there. The plug-in reaches it through the JVM's proxy settings:
 *   java -cp bukkit-stand-in-1.0.jar standin.FeedServer feed.xml 8123
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8123 -jar bukkit-stand-in-1.0.jar
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class FeedServer {

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
	}

	/** Port 0 takes a free one; the server's address tells which. */
	public static HttpServer start(File feed, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(feed.toPath());
			exchange.getResponseHeaders().set("Content-Type", "application/rss+xml");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}

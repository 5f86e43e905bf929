/*
 * Stand-in for the joke and picture feed server that ShenMaAsyncHttp asks, which cannot be
 * reached here. JDK only. GET /open/NAME.json answers a JSON array of the next items of NAME.jsonl
 * in the data folder (one JSON object a line, read on every request; "{host}" stands for this
 * server's own address), going round the file, so that each request brings other items; a
 * missing file answers 404. GET /img/WIDTHxHEIGHT.png answers a picture of that size.
 *
 * Run: java stubs/feed/FeedServer.java [port, 8089] [data folder, stubs/feed]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class FeedServer {
	/** Items in one answer. */
	static final int PAGE = 5;
	static final Map<String, Integer> served = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/feed");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/open/", exchange -> {
			String name = exchange.getRequestURI().getPath().replaceAll(".*/|\\.json$", "");
			Path file = data.resolve(name + ".jsonl");
			if (!Files.isRegularFile(file)) {
				send(exchange, 404, "text/plain", ("no feed " + name).getBytes(StandardCharsets.UTF_8));
				return;
			}
			List<String> items = Files.readAllLines(file, StandardCharsets.UTF_8).stream()
					.filter(line -> !line.isBlank()).collect(Collectors.toList());
			int count = Math.min(PAGE, items.size());
			int start = served.merge(name, count, Integer::sum) - count;
			String host = exchange.getRequestHeaders().getFirst("Host");
			StringJoiner body = new StringJoiner(",\n", "[", "]");
			for (int i = 0; i < count; i++) {
				body.add(items.get((start + i) % items.size()).replace("{host}", host));
			}
			send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/img/", exchange -> {
			String[] size = exchange.getRequestURI().getPath().replaceAll(".*/|\\.png$", "").split("x");
			BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
					BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = image.createGraphics();
			graphics.setColor(Color.getHSBColor(image.getWidth() * 7 % 360 / 360f, 0.5f, 0.9f));
			graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(exchange, 200, "image/png", png.toByteArray());
		});
		server.start();
		System.out.println("feed stand-in on http://127.0.0.1:" + port + "/, data from " + data);
	}

	static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}

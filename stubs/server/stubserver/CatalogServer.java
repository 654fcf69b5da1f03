package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's own servers, which are not reachable here: the template and clip-art
 * lists, the ads switch and the images. The app reaches it as an HTTP proxy
 * (http.proxyHost=127.0.0.1, http.proxyPort=its port), so it routes by path and query alone and
 * builds every address it hands out from the request's Host header.
 * <ul>
 * <li>a path ending in show_ads_gpbanner.php answers the ads switch, ON or OFF;</li>
 * <li>any other .php path is a list request, query {@code <key>&mos=<mode>}, answered as
 * {"mylines":[header, {"ans","thumb","url"}, ...]} from the images in catalog/category/image:
 * index (a row per category), keyMatch (a category's images), search (images whose name holds the
 * key) and nextPager (the next page of the last listing), in pages of 20 rows;</li>
 * <li>any other path is the catalog image that it names.</li>
 * </ul>
 * By hand: {@code java stubs/server/stubserver/CatalogServer.java <port> [OFF]}
 */
public class CatalogServer {
	static final int PAGE = 20;

	private final HttpServer server;
	private final File catalog;
	private final String ads;
	/** The modes of the list requests, in the order they came. */
	public final List<String> modes = Collections.synchronizedList(new ArrayList<String>());
	/** The last listing, a row being {title, image path, "index" or "image"}, and how much of it went out. */
	private List<String[]> listing = new ArrayList<String[]>();
	private int sent;

	public CatalogServer(int port, File catalog, String ads) throws IOException {
		this.catalog = catalog;
		this.ads = ads;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		CatalogServer s = new CatalogServer(Integer.parseInt(args[0]), new File("stubs/server/catalog"),
				args.length > 1 ? args[1] : "ON");
		System.out.println("Serving on 127.0.0.1:" + s.port() + "; give the app's JVM -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.endsWith("show_ads_gpbanner.php")) {
			body = ads.getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith(".php")) {
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			body = list(exchange.getRequestURI().getRawQuery(), host).getBytes(StandardCharsets.UTF_8);
		} else {
			File image = new File(catalog, path);
			if (!image.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(image.toPath());
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized String list(String query, String host) {
		int at = query.lastIndexOf("&mos=");
		String key = URLDecoder.decode(query.substring(0, at), StandardCharsets.UTF_8).trim();
		String mode = query.substring(at + "&mos=".length());
		modes.add(mode);
		if (!mode.equals("nextPager")) {
			listing = rows(mode, key);
			sent = 0;
		}
		List<String[]> page = listing.subList(sent, Math.min(sent + PAGE, listing.size()));
		sent += page.size();
		StringBuilder json = new StringBuilder("{\"mylines\":[{\"total\":" + listing.size() + "}");
		for (String[] row : page) {
			String address = host + row[1];
			json.append(",{\"ans\":").append(quote(row[0]))
					.append(",\"thumb\":").append(quote(address))
					.append(",\"url\":").append(quote(row[2].equals("index") ? row[0] : address)).append('}');
		}
		return json.append("]}").toString();
	}

	private List<String[]> rows(String mode, String key) {
		List<String[]> rows = new ArrayList<String[]>();
		for (File category : sorted(catalog)) {
			List<File> images = sorted(category);
			if (mode.equals("index") && !images.isEmpty()) {
				rows.add(new String[] {category.getName(), category.getName() + "/" + images.get(0).getName(), "index"});
			}
			for (File image : images) {
				boolean match = mode.equals("keyMatch") ? category.getName().equals(key)
						: mode.equals("search") && image.getName().toLowerCase().contains(key.toLowerCase());
				if (match) {
					rows.add(new String[] {image.getName(), category.getName() + "/" + image.getName(), "image"});
				}
			}
		}
		return rows;
	}

	private static List<File> sorted(File folder) {
		File[] files = folder.listFiles();
		List<File> list = files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
		Collections.sort(list);
		return list;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}

// Stub server (stubs/): does the work of the three servers the app talks to and that can't be had
// here (the app's admin web service, the YouTube Data API v3 and the Dailymotion API) on this
// machine, from the data files in stubs/data. It logs each request on one line.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each data file as an in-memory table of rows, and one HTTP handler routes every path to an
 * answer built from those tables, so a change made through table() shows in the next response.
 */
public final class StubServer {
	/** The data files, and the images under images/. */
	static final Path DATA = Paths.get(System.getProperty("stubs.data", "stubs/data"));
	/** This start's requests, a line each, as printed. */
	public static final List<String> log = new CopyOnWriteArrayList<>();
	/** Push registrations the admin service has stored: registration id to package name. */
	public static final Map<String, String> registrations = new ConcurrentHashMap<>();
	/**
	 * Table name to rows, each row a column-to-value map in the file's column order; start()
	 * refills it from the files.
	 */
	private static final Map<String, List<Map<String, String>>> tables = new ConcurrentHashMap<>();
	/**
	 * Null until the first start() and again after stop(); start() binds a new server only while
	 * it is null.
	 */
	private static HttpServer server;

	/**
	 * Serves at baseUrl (once per process) with the data as the files hold it; the rows of
	 * table(name) can then be changed as the admin panel would.
	 */
	public static synchronized void start(String baseUrl) throws IOException {
		// Each start reloads all four tables, so rows changed through table() since the last start
		// are dropped even when the server keeps running.
		for (String name : new String[] {"apps", "categories", "promotions", "videos"}) {
			tables.put(name, read(name));
		}
		// Registrations and the log are emptied as well, so both cover only this start.
		registrations.clear();
		log.clear();
		if (server == null) {
			URI uri = URI.create(baseUrl);
			// Binds to the host and port of baseUrl; a URL without an explicit port gives -1 from
			// URI.getPort, which InetSocketAddress rejects.
			server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
			server.createContext("/", StubServer::handle);
			server.start();
		}
	}

	/** Until the next start, the servers are unreachable. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/**
	 * The live list, not a copy, so changing a row's map changes what later requests get; an
	 * unknown name gives null.
	 */
	public static List<Map<String, String>> table(String name) {
		return tables.get(name);
	}

	private static List<Map<String, String>> read(String name) throws IOException {
		// The first line names the columns, and each later line becomes one row.
		List<String> lines = Files.readAllLines(DATA.resolve(name + ".tsv"));
		String[] columns = lines.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			// The -1 limit keeps trailing empty fields, so "a\t\t" gives three values rather than
			// one.
			String[] values = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < columns.length; i++) {
				row.put(columns[i], values[i]);
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * A pair without '=' maps to "", a repeated key keeps its last value, and null or empty input
	 * gives an empty map; e.g. "q=lata+songs&x" gives q="lata songs" and x="".
	 */
	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
		// The body is read as a url-encoded form whatever the method, and its fields go in after
		// the query's, so on a clash the form's value wins.
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		params.putAll(params(form));
		// Dailymotion thumbnail URLs are built from the Host header, so they point back at the
		// address the app used to reach this server.
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		Object[] answer; // status, content type, body
		try {
			if (path.equals("/Services/VideoApps.asmx/GetCategoriesByPackageName_1_0")) {
				answer = categories(params.get("PackageName"));
			} else if (path.equals("/Registeration.asmx/AddRegisteration")) {
				answer = register(params.get("RegId"), params.get("PackageName"));
			} else if (path.startsWith("/Images/AppImages/")) {
				answer = image(path.substring("/Images/AppImages/".length()));
			} else if (path.matches("/vi/[^/]+/hqdefault\\.jpg")) {
				Map<String, String> video = find("videos", "ID", path.split("/")[2]);
				answer = video == null ? notFound() : image(video.get("Image"));
			} else if (path.equals("/youtube/v3/search")) {
				answer = youtube(params, matching(params.get("q")), true);
			} else if (path.equals("/youtube/v3/playlistItems")) {
				answer = youtube(params, inPlaylist(params.get("playlistId")), false);
			} else if (path.equals("/dailymotion/videos")) {
				answer = dailymotion(params, matching(params.get("search")), base);
			} else if (path.matches("/dailymotion/playlist/[^/]+/videos")) {
				answer = dailymotion(params, inPlaylist(path.split("/")[3]), base);
			} else {
				answer = notFound();
			}
		} catch (JSONException | NumberFormatException e) {
			// String.valueOf covers an exception without a message, which gives the text "null".
			answer = new Object[] {400, "text/plain", String.valueOf(e.getMessage()).getBytes()};
		}
		String line = exchange.getRequestMethod() + " " + exchange.getRequestURI()
				+ (form.isEmpty() ? "" : " " + form) + " -> " + answer[0];
		log.add(line);
		System.out.println("[stub server] " + line);
		// Images are byte arrays; any other body (String, StringBuilder, JSONObject) is sent as
		// the UTF-8 text of its toString().
		byte[] body = answer[2] instanceof byte[] ? (byte[]) answer[2]
				: answer[2].toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (String) answer[1]);
		// The exact length is sent before the body, so the body must be fully built at this point.
		exchange.sendResponseHeaders((Integer) answer[0], body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Object[] notFound() {
		return new Object[] {404, "text/plain", "Not found"};
	}

	private static Object[] image(String name) throws IOException {
		// Only the last element of name is kept, so "a/../b.png" reads b.png from the images
		// folder itself. Every hit is labelled image/png, and a missing file gives 404.
		Path file = DATA.resolve("images").resolve(Paths.get(name).getFileName());
		return Files.isRegularFile(file) ? new Object[] {200, "image/png", Files.readAllBytes(file)}
				: notFound();
	}

	/**
	 * Returns the first row whose column equals value, or null.
	 */
	private static Map<String, String> find(String table, String column, String value) {
		for (Map<String, String> row : tables.get(table)) {
			if (row.get(column).equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** The admin service's answer: the app's settings, its active categories and promotions. */
	private static Object[] categories(String packageName) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Categories>\n");
		// String.valueOf turns a missing PackageName into "null", which matches no row and so
		// gives the not-registered Exception.
		Map<String, String> app = find("apps", "PackageName", String.valueOf(packageName));
		if (app == null) {
			element(xml, "Exception", "No application is registered for package " + packageName + ".");
		} else if (!app.get("IsActive").equals("true")) {
			element(xml, "Exception", "This application has been disabled.");
		} else {
			for (String name : new String[] {"AdMobActive", "AdmobLimit", "MainShortDesc"}) {
				element(xml, name, app.get(name));
			}
			rows(xml, "Category", "categories", packageName);
			rows(xml, "AppPromotion", "promotions", packageName);
		}
		// Exception answers are also status 200; the error shows only in the XML.
		return new Object[] {200, "text/xml; charset=utf-8", xml.append("</Categories>\n")};
	}

	/**
	 * Each row whose PackageID equals the package becomes one element named tag, holding one child
	 * element per column in file order.
	 */
	private static void rows(StringBuilder xml, String tag, String table, String packageName) {
		for (Map<String, String> row : tables.get(table)) {
			if (row.get("PackageID").equals(packageName)) {
				xml.append("<").append(tag).append(">");
				for (Map.Entry<String, String> column : row.entrySet()) {
					element(xml, column.getKey(), column.getValue());
				}
				xml.append("</").append(tag).append(">\n");
			}
		}
	}

	/**
	 * & is replaced first so that the & of &lt; and &gt; is not escaped again; quotes need no
	 * escaping in element content.
	 */
	private static void element(StringBuilder xml, String name, String text) {
		xml.append("<").append(name).append(">")
				.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</").append(name).append(">");
	}

	private static Object[] register(String regId, String packageName) {
		// A missing or empty RegId, or a package with no row in apps, gives 400 and false, and
		// nothing is stored.
		if (regId == null || regId.isEmpty() || find("apps", "PackageName", String.valueOf(packageName)) == null) {
			return new Object[] {400, "text/xml", "<boolean>false</boolean>"};
		}
		// A repeated id overwrites its package.
		registrations.put(regId, packageName);
		return new Object[] {200, "text/xml", "<boolean>true</boolean>"};
	}

	/** Videos whose title or description holds every word of the query. */
	private static List<Map<String, String>> matching(String query) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> video : tables.get("videos")) {
			String text = (video.get("Title") + " " + video.get("Description")).toLowerCase();
			boolean all = true;
			// A null query becomes the word "null". A blank query splits to one empty word, which
			// every text contains, so every video matches. "Lata Songs" matches "old lata hit
			// songs".
			for (String word : String.valueOf(query).toLowerCase().trim().split("\\s+")) {
				all &= text.contains(word);
			}
			if (all) {
				found.add(video);
			}
		}
		return found;
	}

	/** Null when there is no such playlist. */
	private static List<Map<String, String>> inPlaylist(String playlist) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> video : tables.get("videos")) {
			if (video.get("PlayList").equals(playlist)) {
				found.add(video);
			}
		}
		// An empty result is read as "no such playlist", so a playlist exists only through its
		// videos.
		return found.isEmpty() ? null : found;
	}

	private static int number(Map<String, String> params, String name, int byDefault, int max) {
		String value = params.get(name);
		// Clamped to 1..max, so with max 50, 0 gives 1 and 80 gives 50; a non-number throws
		// NumberFormatException, which handle answers with 400.
		return value == null ? byDefault : Math.max(1, Math.min(max, Integer.parseInt(value)));
	}

	/** A search or playlistItems page; the page token is the offset of the page's first item. */
	private static Object[] youtube(Map<String, String> params, List<Map<String, String>> videos,
			boolean search) throws JSONException {
		if (videos == null) {
			return error(404, "playlistNotFound");
		}
		int size = number(params, "maxResults", 5, 50);
		String token = params.getOrDefault("pageToken", "");
		// Every "CD" is stripped before parsing, so "CD10" means offset 10, the same form as
		// nextPageToken.
		int from = token.isEmpty() ? 0 : Integer.parseInt(token.replace("CD", ""));
		int to = Math.min(videos.size(), from + size);
		JSONArray items = new JSONArray();
		// With 12 videos, maxResults 5 and token CD10: from is 10 and to is min(12,15)=12, giving
		// two items and no next token. An offset past the end gives an empty page.
		for (Map<String, String> video : videos.subList(Math.min(from, to), to)) {
			JSONObject id = new JSONObject().put("kind", "youtube#video").put("videoId", video.get("ID"));
			JSONObject snippet = new JSONObject().put("title", video.get("Title"))
					.put("description", video.get("Description"));
			if (search) {
				items.put(new JSONObject().put("kind", "youtube#searchResult").put("id", id).put("snippet", snippet));
			} else {
				// Playlist items carry the video id under snippet.resourceId with the playlistId,
				// while search items carry it as a top-level id.
				items.put(new JSONObject().put("kind", "youtube#playlistItem")
						.put("snippet", snippet.put("playlistId", params.get("playlistId")).put("resourceId", id)));
			}
		}
		// totalResults counts every match and resultsPerPage is the clamped size, not the number
		// of items on this page.
		JSONObject page = new JSONObject().put("pageInfo",
				new JSONObject().put("totalResults", videos.size()).put("resultsPerPage", size));
		if (to < videos.size()) {
			page.put("nextPageToken", "CD" + to);
		}
		return new Object[] {200, "application/json", page.put("items", items)};
	}

	/** A page of Dailymotion's list answer, numbered from 1. */
	private static Object[] dailymotion(Map<String, String> params, List<Map<String, String>> videos,
			String base) throws JSONException {
		if (videos == null) {
			return error(404, "This playlist does not exist.");
		}
		int page = number(params, "page", 1, 100);
		int limit = number(params, "limit", 10, 100);
		// Pages are numbered from 1: page 3 with limit 10 over 25 videos gives from min(25,20)=20
		// and to 25, so has_more is false; a page past the end gives an empty list.
		int from = Math.min(videos.size(), (page - 1) * limit);
		int to = Math.min(videos.size(), from + limit);
		JSONArray list = new JSONArray();
		for (Map<String, String> video : videos.subList(from, to)) {
			// Thumbnails point at the YouTube-style /vi/ route above, which serves the video's
			// Image file.
			list.put(new JSONObject().put("id", video.get("ID")).put("title", video.get("Title"))
					.put("thumbnail_url", base + "/vi/" + video.get("ID") + "/hqdefault.jpg"));
		}
		return new Object[] {200, "application/json", new JSONObject().put("page", page).put("limit", limit)
				.put("total", videos.size()).put("has_more", to < videos.size()).put("list", list)};
	}

	/**
	 * The HTTP status and the code in the JSON body are the same number.
	 */
	private static Object[] error(int code, String message) throws JSONException {
		return new Object[] {code, "application/json",
				new JSONObject().put("error", new JSONObject().put("code", code).put("message", message))};
	}
}

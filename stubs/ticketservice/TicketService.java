/*
 * Stand-in for the app's ticket service, for the tests and the start command (not the real
 * service). A small HTTP server on 127.0.0.1 that answers every path the app calls (UrlUtil, the
 * Wanda seat page, the web pages its screens open, the image URLs in its data) from the seed data in seed.json beside it, and
 * keeps users, comments, orders, plan orders and uploads in memory while it runs. The app reaches
 * it through the JVM proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=its port), so every
 * request is routed by its path whatever host its URL names.
 */
package ticketservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the app's HTTP calls from seed.json and from records kept in memory. handle reads the
 * query and any urlencoded form body into one map, then route picks a reply by the request path
 * alone, whatever host the URL names. A returned Map or JsonElement is sent as JSON, and a Raw is
 * sent as it is. Users, comments, ticket orders and plan orders are string maps, and visible drops
 * their "_" keys before a reply. A ticket order is made only through the seat page, then paid or
 * cancelled by its snid. Paying a plan order sets the user's type and level, which discounting
 * reads.
 */
public class TicketService {
	private static final String HOST = "http://service.ticket-app.example";
	private static final String PAY_PAGE = "http://service.ticketshop.example/appPay.jsp";
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private final JsonObject seed;
	private final HttpServer server;
	// Records are string maps; keys starting with "_" are the stand-in's own and never sent.
	private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	private final List<Map<String, String>> comments = new ArrayList<>();
	private final List<Map<String, String>> orders = new ArrayList<>();
	private final List<Map<String, String>> planOrders = new ArrayList<>();
	private final Map<String, byte[]> pictures = new HashMap<>();
	private final List<String> feedback = new ArrayList<>();
	/**
	 * One counter feeds the nicknames, picture paths, order ids and both kinds of snid, so a
	 * number is used only once while the process runs. It starts again at 1000 after a restart, so
	 * nothing made in an earlier run survives.
	 */
	private int serial = 1000;

	/** A reply that is not JSON: an image, a page, a redirect or an error. */
	private static final class Raw {
		final int code;
		final String type;
		final byte[] bytes;
		final String location;

		Raw(int code, String type, byte[] bytes, String location) {
			this.code = code;
			this.type = type;
			this.bytes = bytes;
			this.location = location;
		}
	}

	private TicketService(int port) throws IOException {
		try (Reader reader = new InputStreamReader(TicketService.class.getResourceAsStream("seed.json"), UTF_8)) {
			seed = JsonParser.parseReader(reader).getAsJsonObject();
		}
		for (JsonObject c : objects("comments")) {
			Map<String, String> comment = strings(c);
			comment.put("_film", comment.remove("filmPK"));
			comments.add(comment);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "ticket-service");
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
	}

	/** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
	public static TicketService start(int port) {
		try {
			return new TicketService(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws InterruptedException {
		TicketService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Ticket service stand-in on 127.0.0.1:" + service.getPort()
				+ " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + service.getPort() + ")");
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		Raw raw;
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> p = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				form(new String(body, UTF_8), p);
			}
			Object reply;
			// route runs under this lock, so the shared lists, maps and serial are never changed
			// by two requests at once, even though the executor is a cached thread pool.
			synchronized (this) {
				reply = route(ex.getRequestURI().getPath(), p, ex, body);
			}
			raw = reply instanceof Raw ? (Raw) reply
					: new Raw(200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF_8), null);
		} catch (Exception e) {
			e.printStackTrace();
			raw = new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8), null);
		}
		if (raw.location != null) {
			ex.getResponseHeaders().set("Location", raw.location);
		}
		ex.getResponseHeaders().set("Content-Type", raw.type);
		// A length of -1 makes HttpServer send no body, which is what the 302 redirects need,
		// since their bytes are empty.
		ex.sendResponseHeaders(raw.code, raw.bytes.length == 0 ? -1 : raw.bytes.length);
		ex.getResponseBody().write(raw.bytes);
		ex.close();
	}

	private Object route(String path, Map<String, String> p, HttpExchange ex, byte[] body) throws IOException {
		switch (path) {
		case "/city_info": return cities();
		case "/city_cinema": return obj("data", cinemasOf(s(p.get("pi_id"))));
		case "/recommend_film": return recommend(s(p.get("type")));
		case "/film_info": return filmInfo(s(p.get("fi_uuid")));
		case "/film_comment": return filmComments(s(p.get("filmPK")), s(p.get("page")));
		case "/pub_rev": return publishComment(p);
		case "/a2a_source": return activities(s(p.get("flag")));
		case "/cinema_film": return cinemaFilms(s(p.get("ci_id")));
		case "/film_show": return filmShows(s(p.get("ci_id")), s(p.get("filmPK")));
		case "/get_sms": return sms(p);
		case "/user_reg": return register(p);
		case "/user_login": return login(p);
		case "/user_reset": return reset(p);
		case "/user_modify": return modify(p);
		case "/user_password": return password(p);
		case "/service/user_pic": return userPic(ex, body);
		case "/user_order_center": return orderCenter(s(p.get("ui_uuid")), s(p.get("flag")));
		case "/wdapi/buyTicket.do": return seatPage(p);
		case "/order": return order(s(p.get("ui_uuid")), s(p.get("vcode")));
		case "/discounting": return discounting(s(p.get("ui_uuid")));
		case "/cancel_order": return cancelOrder(s(p.get("oi_snid")));
		case "/confirm_payment": return confirmPayment(s(p.get("oi_snid")));
		case "/order_confirm": return planOrder(p);
		case "/monthly_order": return monthlyOrder(s(p.get("ui_uuid")), s(p.get("vcode")));
		// Only checks that the user exists and that the plan type is in the seed. Nothing is
		// stored, and the reply is only OK or ERROR.
		case "/reverse_order": return status(users.containsKey(s(p.get("ui_uuid"))) && plan("type", s(p.get("flag"))) != null);
		case "/msg_share": return seed.getAsJsonObject("shares").get(s(p.get("ms_type")));
		case "/app_recomment": return obj("data", seed.get("apps"));
		case "/about": return obj("url", seed.get("about_url"));
		case "/feed_back": return feedBack(body);
		case "/check_version": return seed.get("version");
		default: break;
		}
		// The six hex digits after "/img/" (characters 5 to 10) give the colour, so
		// /img/ff8800/a.png returns a 90x120 PNG filled with 0xFF8800. The rest of the path is
		// ignored.
		if (path.matches("/img/[0-9A-Fa-f]{6}/.*")) {
			return new Raw(200, "image/png", png(Integer.parseInt(path.substring(5, 11), 16), 90, 120), null);
		}
		if (pictures.containsKey(path)) {
			return new Raw(200, "image/jpeg", pictures.get(path), null);
		}
		if (path.equals(URI.create(seed.getAsJsonObject("version").get("url").getAsString()).getPath())) {
			return new Raw(200, "application/vnd.android.package-archive", apk(), null);
		}
		// The web pages the app opens: the disclaimer and about page (seed "pages") and each recommended app's page.
		for (String[] k : new String[][] {{"pages", "url", "title", "text"}, {"apps", "ar_adurl", "ar_name", "ar_desc"}}) {
			for (JsonObject o : objects(k[0])) {
				if (URI.create(o.get(k[1]).getAsString()).getPath().equals(path)) {
					String title = o.get(k[2]).getAsString();
					return page(title, "<h3>" + esc(title) + "</h3><p>" + esc(o.get(k[3]).getAsString()) + "</p>");
				}
			}
		}
		return new Raw(404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8), null);
	}

	// ---- cities, cinemas, films, shows ----

	private Object cities() {
		Map<String, List<JsonElement>> groups = new TreeMap<>();
		for (JsonObject city : objects("cities")) {
			String letter = city.get("pi_spelling").getAsString().substring(0, 1).toUpperCase(Locale.ROOT);
			groups.computeIfAbsent(letter, k -> new ArrayList<>()).add(city);
		}
		return groups;
	}

	private List<JsonObject> cinemasOf(String piId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject cinema : objects("cinemas")) {
			if (cinema.get("pi_id").getAsString().equals(piId)) {
				JsonObject copy = cinema.deepCopy();
				copy.remove("films");
				list.add(copy);
			}
		}
		return list;
	}

	private Object recommend(String type) {
		List<Object> list = new ArrayList<>();
		for (JsonObject film : objects("films")) {
			if (film.get("hot").getAsBoolean() == "1".equals(type)) {
				list.add(pick(film, "fi_img", "fi_cn", "fi_en", "fi_uuid", "filmPK"));
			}
		}
		return obj("data", list);
	}

	private Object filmInfo(String uuid) {
		for (JsonObject film : objects("films")) {
			if (film.get("fi_uuid").getAsString().equals(uuid)) {
				JsonObject copy = film.deepCopy();
				copy.remove("hot");
				copy.remove("shows");
				return copy;
			}
		}
		return null;
	}

	private Object cinemaFilms(String ciId) {
		List<Object> list = new ArrayList<>();
		JsonObject cinema = find("cinemas", "ci_id", ciId);
		if (cinema != null) {
			for (JsonElement pk : cinema.getAsJsonArray("films")) {
				list.add(pick(find("films", "filmPK", pk.getAsString()), "fi_uuid", "filmPK", "fi_cn", "fi_img",
						"fi_director", "fi_star", "fi_lang"));
			}
		}
		return obj("data", list);
	}

	/** The film's shows at that cinema today and tomorrow, keyed by date (yyyy-MM-dd), today first. */
	private Object filmShows(String ciId, String filmPK) {
		Map<String, List<Map<String, String>>> days = new LinkedHashMap<>();
		JsonObject cinema = find("cinemas", "ci_id", ciId);
		JsonObject film = find("films", "filmPK", filmPK);
		if (cinema != null && film != null && showsFilm(cinema, filmPK)) {
			for (LocalDate day = LocalDate.now(); !day.isAfter(LocalDate.now().plusDays(1)); day = day.plusDays(1)) {
				List<Map<String, String>> list = new ArrayList<>();
				for (int i = 0; i < film.getAsJsonArray("shows").size(); i++) {
					list.add(visible(show(cinema, film, day, i)));
				}
				days.put(day.format(DAY), list);
			}
		}
		return days;
	}

	private static boolean showsFilm(JsonObject cinema, String filmPK) {
		for (JsonElement pk : cinema.getAsJsonArray("films")) {
			if (pk.getAsString().equals(filmPK)) {
				return true;
			}
		}
		return false;
	}

	/** Show ids read "ciId-filmPK-yyyyMMdd-slot", so a show is found again from its id alone. */
	private Map<String, String> show(JsonObject cinema, JsonObject film, LocalDate day, int slot) {
		JsonObject s = film.getAsJsonArray("shows").get(slot).getAsJsonObject();
		String id = cinema.get("ci_id").getAsString() + "-" + film.get("filmPK").getAsString() + "-"
				+ day.format(COMPACT) + "-" + slot;
		return str("id", id, "filmPK", film.get("filmPK").getAsString(), "showPK", id,
				"filmcode", film.get("filmPK").getAsString(), "hall", s.get("hall").getAsString(),
				"csi_carrier", s.get("csi_carrier").getAsString(), "csi_dimensional", s.get("csi_dimensional").getAsString(),
				"csi_lang", s.get("csi_lang").getAsString(), "csi_date", day.format(DAY), "csi_time", s.get("time").getAsString(),
				"csi_price", s.get("csi_price").getAsString(), "_ci_id", cinema.get("ci_id").getAsString(),
				"_ci_name", cinema.get("ci_name").getAsString(), "_fi_name", film.get("fi_cn").getAsString());
	}

	private Map<String, String> findShow(String id) {
		String[] part = id.split("-");
		if (part.length != 4) {
			return null;
		}
		JsonObject cinema = find("cinemas", "ci_id", part[0]);
		JsonObject film = find("films", "filmPK", part[1]);
		try {
			int slot = Integer.parseInt(part[3]);
			if (cinema == null || film == null || !showsFilm(cinema, part[1]) || slot < 0 || slot >= film.getAsJsonArray("shows").size()) {
				return null;
			}
			return show(cinema, film, LocalDate.parse(part[2], COMPACT), slot);
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ---- comments and activities ----

	private Object filmComments(String filmPK, String page) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> c : comments) {
			if (c.get("_film").equals(filmPK)) {
				list.add(visible(c));
			}
		}
		int from = Math.max(0, (page.matches("\\d+") ? Integer.parseInt(page) : 1) - 1) * 10;
		return obj("commentData", list.subList(Math.min(from, list.size()), Math.min(from + 10, list.size())));
	}

	private Object publishComment(Map<String, String> p) {
		Map<String, String> user = users.get(s(p.get("ui_uuid")));
		if (find("films", "filmPK", s(p.get("filmPK"))) == null) {
			return fail("0");
		}
		if (user == null) {
			return fail("1");
		}
		if (s(p.get("content")).isEmpty()) {
			return fail("2");
		}
		String nickname = s(p.get("ui_nackname")).isEmpty() ? user.get("ui_nickname") : p.get("ui_nackname");
		comments.add(0, str("_film", p.get("filmPK"), "ui_uuid", user.get("ui_uuid"), "ui_nickname", nickname,
				"fc_comment", p.get("content"), "fc_addtime", LocalDateTime.now().format(STAMP)));
		return obj("status", "0");
	}

	private Object activities(String flag) {
		List<Object> list = new ArrayList<>();
		for (JsonObject a : objects("activities")) {
			if (flag.isEmpty() || a.get("flag").getAsString().equals(flag)) {
				list.add(pick(a, "title", "img", "content"));
			}
		}
		return obj("data", list);
	}

	// ---- users ----

	private Map<String, String> byAccount(String account) {
		for (Map<String, String> user : users.values()) {
			if (user.get("ui_account").equals(account)) {
				return user;
			}
		}
		return null;
	}

	private Object sms(Map<String, String> p) {
		String account = s(p.get("ui_account"));
		if (account.isEmpty()) {
			return fail("0");
		}
		if (!account.matches("1\\d{10}")) {
			return fail("1");
		}
		if ("find".equals(p.get("command")) && byAccount(account) == null) {
			return fail("2");
		}
		if ("reg".equals(p.get("command")) && byAccount(account) != null) {
			return fail("3");
		}
		// The code is returned in the reply rather than sent, and it is not stored, so register
		// and reset accept an account without checking any code.
		return obj("status", "0", "verifycode", String.format("%06d", random.nextInt(1000000)));
	}

	private Object register(Map<String, String> p) {
		String account = s(p.get("useraccount"));
		String password = s(p.get("password"));
		if (account.isEmpty()) {
			return fail("2");
		}
		if (password.isEmpty()) {
			return fail("3");
		}
		if (byAccount(account) != null) {
			return fail("0");
		}
		Map<String, String> user = str("ui_uuid", UUID.randomUUID().toString(), "ui_account", account, "ui_pass", password,
				"ui_nickname", "票友" + (++serial), "ui_type", "0", "ui_level", "0", "ui_integral", "0", "ui_gender", "",
				"ui_birthday", "", "ui_constellation", "", "ui_describe", "", "ui_iconpath", "");
		users.put(user.get("ui_uuid"), user);
		return ok(user);
	}

	private Object login(Map<String, String> p) {
		String account = s(p.get("ui_account"));
		String password = s(p.get("ui_password"));
		if (account.isEmpty()) {
			return fail("1");
		}
		if (password.isEmpty()) {
			return fail("2");
		}
		Map<String, String> user = byAccount(account);
		return user != null && user.get("ui_pass").equals(password) ? ok(user) : fail("0");
	}

	private Object reset(Map<String, String> p) {
		Map<String, String> user = byAccount(s(p.get("ui_account")));
		if (user == null) {
			return fail("0");
		}
		if (s(p.get("newpass")).isEmpty()) {
			return fail("1");
		}
		user.put("ui_pass", p.get("newpass"));
		return ok(user);
	}

	/** The app URL-encodes the texts before the form encoding, so each value is decoded once more. */
	private Object modify(Map<String, String> p) {
		if (s(p.get("ui_uuid")).isEmpty()) {
			return fail("0");
		}
		Map<String, String> user = users.get(p.get("ui_uuid"));
		if (user == null) {
			return fail("1");
		}
		String nickname = decode(p.get("ui_nickname"));
		for (Map<String, String> other : users.values()) {
			if (other != user && !nickname.isEmpty() && nickname.equals(other.get("ui_nickname"))) {
				return fail("2");
			}
		}
		for (String key : new String[] {"ui_nickname", "ui_birthday", "ui_gender", "ui_constellation", "ui_describe"}) {
			if (!decode(p.get(key)).isEmpty()) {
				user.put(key, decode(p.get(key)));
			}
		}
		return ok(user);
	}

	private Object password(Map<String, String> p) {
		Map<String, String> user = users.get(s(p.get("ui_uuid")));
		String old = s(p.get("oldpassword"));
		String fresh = s(p.get("newpassword"));
		if (s(p.get("ui_uuid")).isEmpty()) {
			return fail("0");
		}
		if (old.isEmpty()) {
			return fail("1");
		}
		if (fresh.isEmpty()) {
			return fail("2");
		}
		if (user == null) {
			return fail("3");
		}
		if (!user.get("ui_pass").equals(old)) {
			return fail("4");
		}
		user.put("ui_pass", fresh);
		return ok(user);
	}

	private Object userPic(HttpExchange ex, byte[] body) {
		String uuid = s(ex.getRequestHeaders().getFirst("ui_uuid"));
		if (uuid.isEmpty()) {
			return fail("0");
		}
		byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
		if (file.length == 0) {
			return fail("1");
		}
		Map<String, String> user = users.get(uuid);
		if (user == null) {
			return fail("2");
		}
		String path = "/pic/" + (++serial) + ".jpg";
		pictures.put(path, file);
		user.put("ui_iconpath", HOST + path);
		return obj("status", "0", "path", HOST + path);
	}

	/** The bytes of the multipart part that carries a file name (the whole body if not multipart). */
	private static byte[] filePart(String type, byte[] body) {
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return body;
		}
		byte[] delimiter = ("--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim()).getBytes(ISO_8859_1);
		int from = indexOf(body, delimiter, 0);
		while (from >= 0) {
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), from);
			int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd);
			if (next < 0) {
				break;
			}
			if (new String(body, from, headEnd - from, ISO_8859_1).contains("filename=")) {
				return Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			}
			from = next;
		}
		return new byte[0];
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}

	// ---- ticket orders ----

	/**
	 * The Wanda seat page. Without seats it shows the hall with the free seats to tick; with the
	 * picked seats ("row:seat,...") it creates the order and redirects to the pay page, or to ovUrl
	 * when the user still holds an unpaid order. The remark reads uuid_vcode_showId_android.
	 */
	private Object seatPage(Map<String, String> p) {
		String[] remark = s(p.get("remark")).split("_");
		Map<String, String> user = users.get(remark[0]);
		Map<String, String> show = findShow(remark.length > 2 ? remark[2] : s(p.get("showId")));
		if (user == null || show == null || remark.length < 2) {
			return page("选座", "<p>无效的选座请求</p>");
		}
		String seats = s(p.get("seats"));
		if (seats.isEmpty()) {
			return seatForm(p, show, "");
		}
		for (Map<String, String> o : orders) {
			if (o.get("_uuid").equals(user.get("ui_uuid")) && "0".equals(o.get("_paid"))) {
				return new Raw(302, "text/html; charset=utf-8", new byte[0], s(p.get("ovUrl")));
			}
		}
		JsonObject hall = seed.getAsJsonObject("hall");
		Set<String> taken = taken(show.get("id"));
		Set<String> picked = new LinkedHashSet<>(Arrays.asList(seats.split(",")));
		for (String seat : picked) {
			String[] rc = seat.split(":");
			if (!seat.matches("\\d+:\\d+") || taken.contains(seat) || Integer.parseInt(rc[0]) < 1 || Integer.parseInt(rc[1]) < 1
					|| Integer.parseInt(rc[0]) > hall.get("rows").getAsInt() || Integer.parseInt(rc[1]) > hall.get("cols").getAsInt()) {
				return seatForm(p, show, "座位 " + seat + " 无效或已售出，请重新选择");
			}
		}
		double price = Double.parseDouble(show.get("csi_price"));
		double charge = hall.get("charge").getAsDouble();
		int n = picked.size();
		// The snid is "PPB", today's date as yyyyMMdd and the next serial, for example "PPB" plus
		// eight date digits plus 1001. Plan orders use "VIP" instead, so the two lists never share
		// a snid.
		String snid = "PPB" + LocalDate.now().format(COMPACT) + (++serial);
		orders.add(0, str("oi_orderid", String.valueOf(serial), "oi_snid", snid, "fi_id", show.get("filmPK"),
				"fi_name", show.get("_fi_name"), "ci_id", show.get("_ci_id"), "ci_name", show.get("_ci_name"),
				"hi_id", show.get("hall"), "hi_name", show.get("hall") + "号厅", "oi_seats", String.join(" ", picked),
				"oi_seatnum", String.valueOf(n), "oi_mobile", user.get("ui_account"), "oi_date", show.get("csi_date"),
				"oi_time", show.get("csi_time"), "totalPrice", money(price * n), "totalChargesPrice", money(charge * n),
				"payTotalMoney", money((price + charge) * n), "oi_ordertime", LocalDateTime.now().format(STAMP),
				"_uuid", user.get("ui_uuid"), "_vcode", remark[1], "_show", show.get("id"), "_paid", "0"));
		return new Raw(302, "text/html; charset=utf-8", new byte[0], PAY_PAGE);
	}

	private Set<String> taken(String showId) {
		Set<String> seats = new LinkedHashSet<>();
		for (Map<String, String> o : orders) {
			if (o.get("_show").equals(showId)) {
				seats.addAll(Arrays.asList(o.get("oi_seats").split(" ")));
			}
		}
		return seats;
	}

	private Raw seatForm(Map<String, String> p, Map<String, String> show, String message) {
		StringBuilder html = new StringBuilder("<h3>" + esc(show.get("_fi_name")) + "</h3><p>" + esc(show.get("_ci_name"))
				+ " " + esc(show.get("hall")) + "号厅 " + show.get("csi_date") + " " + show.get("csi_time") + "</p><p>"
				+ esc(message) + "</p><form method=\"get\" action=\"/wdapi/buyTicket.do\">");
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (!e.getKey().equals("seats")) {
				html.append("<input type=\"hidden\" name=\"").append(esc(e.getKey())).append("\" value=\"")
						.append(esc(e.getValue())).append("\">");
			}
		}
		Set<String> taken = taken(show.get("id"));
		JsonObject hall = seed.getAsJsonObject("hall");
		for (int r = 1; r <= hall.get("rows").getAsInt(); r++) {
			html.append("<div>").append(r).append("排 ");
			for (int c = 1; c <= hall.get("cols").getAsInt(); c++) {
				html.append("<input type=\"checkbox\" name=\"seats\" value=\"").append(r).append(':').append(c).append('"')
						.append(taken.contains(r + ":" + c) ? " disabled" : "").append(">");
			}
			html.append("</div>");
		}
		return page("选座", html.append("<button type=\"submit\">确认选座</button></form>").toString());
	}

	private Object order(String uuid, String vcode) {
		for (Map<String, String> o : orders) {
			if (o.get("_uuid").equals(uuid) && o.get("_vcode").equals(vcode) && "0".equals(o.get("_paid"))) {
				return visible(o);
			}
		}
		return null;
	}

	private Object orderCenter(String uuid, String flag) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> o : orders) {
			boolean paid = "1".equals(o.get("_paid"));
			if (o.get("_uuid").equals(uuid) && paid == "1".equals(flag)) {
				Map<String, String> row = visible(o);
				if (paid) {
					boolean ahead = LocalDateTime.parse(o.get("oi_date") + "T" + o.get("oi_time")).isAfter(LocalDateTime.now());
					row.put("oi_changeflag", ahead ? "0" : "1");
				}
				list.add(row);
			}
		}
		return obj("data", list);
	}

	/** Tickets left for the user's level this month and today, after the paid tickets. */
	private Object discounting(String uuid) {
		Map<String, String> user = users.get(uuid);
		JsonObject plan = user == null ? null : plan("level", user.get("ui_level"));
		int month = 0;
		int day = 0;
		for (Map<String, String> o : orders) {
			if (o.get("_uuid").equals(uuid) && "1".equals(o.get("_paid"))) {
				LocalDate paid = LocalDateTime.parse(o.get("_paidtime"), STAMP).toLocalDate();
				if (paid.withDayOfMonth(1).equals(LocalDate.now().withDayOfMonth(1))) {
					month += Integer.parseInt(o.get("oi_seatnum"));
				}
				if (paid.equals(LocalDate.now())) {
					day += Integer.parseInt(o.get("oi_seatnum"));
				}
			}
		}
		int monthLimit = plan == null ? 0 : plan.get("month_limit").getAsInt();
		int dayLimit = plan == null ? 0 : plan.get("day_limit").getAsInt();
		return obj("user_type", user == null ? "" : user.get("ui_type"), "limited", String.valueOf(Math.max(0, monthLimit - month)),
				"date_limited", String.valueOf(Math.max(0, dayLimit - day)), "buy_month", String.valueOf(month),
				"buy_date", String.valueOf(day));
	}

	private Object cancelOrder(String snid) {
		return status(orders.removeIf(o -> o.get("oi_snid").equals(snid) && "0".equals(o.get("_paid"))));
	}

	/** Pays a ticket order (it gets its exchange code) or a plan order (the user takes its level). */
	private Object confirmPayment(String snid) {
		// Paying takes no money or card data: the first unpaid ticket order with this snid is
		// marked paid, then the plan orders are tried. A snid that is unknown or already paid
		// gives ERROR.
		for (Map<String, String> o : orders) {
			if (o.get("oi_snid").equals(snid) && "0".equals(o.get("_paid"))) {
				o.put("_paid", "1");
				o.put("_paidtime", LocalDateTime.now().format(STAMP));
				// The exchange code is random, zero-padded to eight digits, for example 42 becomes
				// 00000042. It is not checked for clashes with other orders.
				o.put("oi_changepass", String.format("%08d", random.nextInt(100000000)));
				return status(true);
			}
		}
		for (Map<String, String> o : planOrders) {
			if (o.get("snid").equals(snid) && "0".equals(o.get("_paid"))) {
				o.put("_paid", "1");
				// The plan order's user is looked up again here. planOrder only stores an order
				// after it has checked that the user exists, and users are never removed.
				users.get(o.get("_uuid")).put("ui_type", "1");
				users.get(o.get("_uuid")).put("ui_level", o.get("_level"));
				return status(true);
			}
		}
		return status(false);
	}

	// ---- VIP plan orders ----

	private JsonObject plan(String key, String value) {
		return find("plans", key, value);
	}

	private Object planOrder(Map<String, String> p) {
		JsonObject plan = plan("type", s(p.get("type")));
		if (!users.containsKey(s(p.get("ui_uuid"))) || plan == null) {
			return status(false);
		}
		planOrders.add(0, str("ordername", plan.get("ordername").getAsString(), "price", plan.get("price").getAsString(),
				"snid", "VIP" + LocalDate.now().format(COMPACT) + (++serial), "releasetime", plan.get("releasetime").getAsString(),
				"_uuid", p.get("ui_uuid"), "_vcode", s(p.get("vcode")), "_level", plan.get("level").getAsString(), "_paid", "0"));
		return status(true);
	}

	private Object monthlyOrder(String uuid, String vcode) {
		for (Map<String, String> o : planOrders) {
			if (o.get("_uuid").equals(uuid) && o.get("_vcode").equals(vcode)) {
				return visible(o);
			}
		}
		return null;
	}

	// ---- feedback, images, apk ----

	private Object feedBack(byte[] body) {
		String text = new String(body, UTF_8);
		try {
			JsonElement json = JsonParser.parseString(text);
			if (json.isJsonPrimitive()) {
				text = json.getAsString();
			}
		} catch (JsonParseException e) {
			// not JSON: the body is the text
		}
		text = decode(text);
		if (text.isEmpty()) {
			return status(false);
		}
		feedback.add(text);
		return status(true);
	}

	/** A solid-colour PNG, w x h, RGB. */
	private static byte[] png(int rgb, int w, int h) throws IOException {
		byte[] row = new byte[1 + 3 * w];
		for (int x = 0; x < w; x++) {
			row[1 + 3 * x] = (byte) (rgb >> 16);
			row[2 + 3 * x] = (byte) (rgb >> 8);
			row[3 + 3 * x] = (byte) rgb;
		}
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(ISO_8859_1));
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(type.getBytes(ISO_8859_1));
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** The latest version's package: a small zip made here, standing in for the real apk. */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("stand-in package, version " + seed.getAsJsonObject("version").get("versionName").getAsString())
					.getBytes(UTF_8));
		}
		return out.toByteArray();
	}

	// ---- helpers ----

	private List<JsonObject> objects(String key) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray(key)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private JsonObject find(String key, String field, String value) {
		for (JsonObject o : objects(key)) {
			if (o.get(field).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static Map<String, Object> pick(JsonObject o, String... keys) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (String key : keys) {
			map.put(key, o.get(key));
		}
		return map;
	}

	private static Map<String, String> strings(JsonObject o) {
		Map<String, String> map = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			map.put(e.getKey(), e.getValue().getAsString());
		}
		return map;
	}

	private static Map<String, String> visible(Map<String, String> record) {
		Map<String, String> map = new LinkedHashMap<>(record);
		map.keySet().removeIf(k -> k.startsWith("_"));
		return map;
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	private static Map<String, String> str(String... kv) {
		Map<String, String> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}

	private static Object ok(Map<String, String> user) {
		return obj("status", "0", "data", visible(user));
	}

	private static Object fail(String error) {
		return obj("status", "1", "error", error);
	}

	private static Object status(boolean ok) {
		return obj("status", ok ? "OK" : "ERROR");
	}

	private static Raw page(String title, String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body
				+ "</body></html>";
		return new Raw(200, "text/html; charset=utf-8", html.getBytes(UTF_8), null);
	}

	private static String s(String value) {
		return value == null ? "" : value;
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(s(value), UTF_8);
		} catch (IllegalArgumentException e) {
			return s(value);
		}
	}

	private static String esc(String value) {
		return s(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	/** Form or query pairs; a name given twice keeps its values joined by commas. */
	private static void form(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			into.merge(name, value, (a, b) -> a + "," + b);
		}
	}
}

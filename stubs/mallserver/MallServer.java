package mallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replaces the shop's server (BaseSettings.BASE_URL and the screens' fixed addresses), which can't be had:
 * a small working server for the app's calls, written from its callers (util/ResponseBean, the screens).
 * Replies are the envelope {"success","status","msg","data"}; GET without parameters, POST with form fields.
 * The data (members, catalogue, goods, orders, newest version) comes from a plain JSON file, loaded at start and
 * kept in memory; the images and the package file it serves lie beside that file.
 */
public class MallServer {
	static final int OK = 1, FAIL = 0, NO_MEMBER = -101, GOODS_NOT_EXIST = -102, GOODS_LACK = -103, GOODS_REMOVED = -104;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("u-M-d");

	private final HttpServer http;
	private final File dir;
	private final Map<String, Object> db;

	private MallServer(HttpServer http, File dataFile) throws IOException {
		this.http = http;
		this.dir = dataFile.getAbsoluteFile().getParentFile();
		this.db = obj(Json.parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
	}

	/** Binds 127.0.0.1:port (0 = any free port), loads the data file fresh and starts answering. */
	public static MallServer start(int port) throws IOException {
		File data = new File(System.getProperty("mall.data", "stubs/mallserver/data.json"));
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		MallServer s = new MallServer(http, data);
		http.createContext("/", s::handle);
		http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mall.port", 18080);
		MallServer s = start(port);
		System.out.println("MallServer listening on http://127.0.0.1:" + s.port() + "/");
	}

	// ---- dispatch ----

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/images/") || path.startsWith("/files/")) {
				sendFile(ex, path);
				return;
			}
			Map<String, String> p = params(ex);
			Object[] r;
			switch (path) {
				case "/goodsCatalogue/apiMenu": r = ok(list("catalogue")); break;
				case "/goods/apiFindRecommend": r = findGoods(null, null, true); break;
				case "/goods/apiFindGoods": r = findGoods(p.get("CatalogueId"), null, false); break;
				case "/goods/apiSearchGoods": r = findGoods(null, p.get("key"), false); break;
				case "/login/apiLogin": r = login(p.get("MemberName"), p.get("Password")); break;
				case "/member/apiUpdatePassword": r = updatePassword(p.get("MemberId"), p.get("Password"), p.get("newPassword")); break;
				case "/order/apiMakeOrder": r = makeOrder(p.get("json")); break;
				case "/order/apiFindOrder": r = findOrders(p.get("MemberId"), "", "", false); break;
				case "/order/apiSearchOrder":
					r = findOrders(p.get("MemberId"), p.get("startTime"), p.get("endTime"), "true".equals(p.get("isBill"))); break;
				case "/orderDetail/apiFindOrderDetail": r = findOrderDetail(p.get("OrderId")); break;
				case "/version/apiFindLastVersion": r = lastVersion(); break;
				default:
					send(ex, 404, "application/json; charset=utf-8", reply(fail(FAIL, "no such call: " + path)));
					return;
			}
			send(ex, 200, "application/json; charset=utf-8", reply(r));
		} catch (RuntimeException e) {
			send(ex, 200, "application/json; charset=utf-8", reply(fail(FAIL, "请求有误: " + e.getMessage())));
		}
	}

	// ---- endpoints; each answers {success, status, msg, data} ----

	private Object[] findGoods(String catalogueId, String key, boolean recommend) {
		List<Object> out = new ArrayList<>();
		String k = key == null ? null : key.trim().toLowerCase();
		for (Object o : list("goods")) {
			Map<String, Object> g = obj(o);
			if (recommend && !Boolean.TRUE.equals(g.get("Recommend"))) continue;
			if (catalogueId != null && !catalogueId.equals(str(g.get("CatalogueId")))) continue;
			if (k != null && !(str(g.get("Name")).toLowerCase().contains(k) || str(g.get("BrandName")).toLowerCase().contains(k))) continue;
			Map<String, Object> m = new LinkedHashMap<>(g);
			m.put("ListImage", imageUrl(g.get("ListImage")));
			m.put("DetailImage", imageUrl(g.get("DetailImage")));
			out.add(m);
		}
		return ok(out);
	}

	private Object[] login(String name, String password) {
		Map<String, Object> m = null;
		for (Object o : list("members")) {
			if (str(obj(o).get("MemberName")).equals(name)) m = obj(o);
		}
		if (m == null) return fail(NO_MEMBER, "没有此用户");
		if (!str(m.get("Password")).equalsIgnoreCase(password)) return fail(FAIL, "密码错误");
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("MemberId", m.get("MemberId"));
		d.put("MemberName", m.get("MemberName"));
		return ok(d);
	}

	private Object[] updatePassword(String memberId, String password, String newPassword) {
		Map<String, Object> m = member(memberId);
		if (m == null) return fail(NO_MEMBER, "没有此用户");
		if (!str(m.get("Password")).equalsIgnoreCase(password)) return fail(FAIL, "原密码错误");
		m.put("Password", md5(newPassword));
		return new Object[] {true, OK, "修改密码成功", null};
	}

	private Object[] makeOrder(String json) {
		Map<String, Object> req = obj(Json.parse(json));
		String memberId = str(req.get("MemberId"));
		if (member(memberId) == null) return fail(NO_MEMBER, "没有此用户");
		List<Object> lines = new ArrayList<>();
		BigDecimal amount = BigDecimal.ZERO;
		// every line is checked before the stock is touched
		for (Object o : (List<?>) req.get("data")) {
			String goodsId = str(obj(o).get("goodsId"));
			long total = Long.parseLong(str(obj(o).get("total")));
			Map<String, Object> g = goods(goodsId);
			if (g == null) return fail(GOODS_NOT_EXIST, "商品不存在", goodsId);
			if (total > ((Number) g.get("StoreCount")).longValue()) return fail(GOODS_LACK, str(g.get("Name")) + "库存不足", goodsId);
			if ("0".equals(str(g.get("State")))) return fail(GOODS_REMOVED, str(g.get("Name")) + "已下架", goodsId);
			Map<String, Object> line = new LinkedHashMap<>();
			line.put("GoodsId", goodsId);
			line.put("Name", g.get("Name"));
			line.put("ListImage", g.get("ListImage"));
			line.put("Price", g.get("Price"));
			line.put("Count", total);
			lines.add(line);
			amount = amount.add(new BigDecimal(str(g.get("Price"))).multiply(BigDecimal.valueOf(total)));
		}
		long id = 10000;
		for (Object o : list("orders")) id = Math.max(id, Long.parseLong(str(obj(o).get("OrderId"))));
		for (Object o : lines) {
			Map<String, Object> g = goods(str(obj(o).get("GoodsId")));
			g.put("StoreCount", ((Number) g.get("StoreCount")).longValue() - ((Number) obj(o).get("Count")).longValue());
		}
		Map<String, Object> order = new LinkedHashMap<>();
		order.put("OrderId", String.valueOf(id + 1));
		order.put("MemberId", memberId);
		order.put("OrderTime", LocalDateTime.now().format(TIME));
		order.put("Status", 0L);
		order.put("OrderAmount", amount);
		order.put("lines", lines);
		list("orders").add(order);
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("OrderId", order.get("OrderId"));
		return ok(d);
	}

	/** Orders of a member, newest first; from/to are y-M-d days (inclusive) or blank; a bill is an order shipped or signed. */
	private Object[] findOrders(String memberId, String from, String to, boolean bill) {
		LocalDate start = blank(from) ? null : LocalDate.parse(from.trim(), DAY);
		LocalDate end = blank(to) ? null : LocalDate.parse(to.trim(), DAY);
		List<Object> out = new ArrayList<>();
		for (Object o : list("orders")) {
			Map<String, Object> order = obj(o);
			if (!str(order.get("MemberId")).equals(memberId)) continue;
			LocalDate day = LocalDate.parse(str(order.get("OrderTime")).substring(0, 10));
			if (start != null && day.isBefore(start) || end != null && day.isAfter(end)) continue;
			long status = ((Number) order.get("Status")).longValue();
			if (bill && status < 2) continue;
			long count = 0;
			for (Object l : (List<?>) order.get("lines")) count += ((Number) obj(l).get("Count")).longValue();
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("OrderId", order.get("OrderId"));
			m.put("OrderTime", order.get("OrderTime"));
			m.put("GoodsCount", count);
			m.put("Status", status);
			m.put("OrderAmount", order.get("OrderAmount"));
			out.add(0, m);
		}
		return ok(out);
	}

	private Object[] findOrderDetail(String orderId) {
		List<Object> out = new ArrayList<>();
		for (Object o : list("orders")) {
			if (!str(obj(o).get("OrderId")).equals(orderId)) continue;
			for (Object l : (List<?>) obj(o).get("lines")) {
				Map<String, Object> m = new LinkedHashMap<>(obj(l));
				m.put("ListImage", imageUrl(m.get("ListImage")));
				out.add(m);
			}
		}
		return ok(out);
	}

	private Object[] lastVersion() {
		Map<String, Object> v = obj(db.get("version"));
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("VersionCode", v.get("VersionCode"));
		d.put("VersionName", v.get("VersionName"));
		d.put("Url", base() + "files/" + str(v.get("File")));
		return ok(d);
	}

	// ---- helpers ----

	private static Object[] ok(Object data) {
		return new Object[] {true, OK, "", data};
	}

	/** A failure carries data {} (the cart reads data.GoodsId), or {"GoodsId": id}. */
	private static Object[] fail(int status, String msg, String... goodsId) {
		Map<String, Object> d = new LinkedHashMap<>();
		if (goodsId.length > 0) d.put("GoodsId", goodsId[0]);
		return new Object[] {false, status, msg, d};
	}

	private static String reply(Object[] r) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("success", r[0]);
		m.put("status", r[1]);
		m.put("msg", r[2]);
		m.put("data", r[3]);
		return Json.write(m);
	}

	@SuppressWarnings("unchecked")
	private List<Object> list(String name) {
		return (List<Object>) db.get(name);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> obj(Object o) {
		return (Map<String, Object>) o;
	}

	private Map<String, Object> member(String memberId) {
		for (Object o : list("members")) if (str(obj(o).get("MemberId")).equals(memberId)) return obj(o);
		return null;
	}

	private Map<String, Object> goods(String goodsId) {
		for (Object o : list("goods")) if (str(obj(o).get("GoodsId")).equals(goodsId)) return obj(o);
		return null;
	}

	private static String str(Object o) {
		return o == null ? "" : o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString();
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private String base() {
		return "http://127.0.0.1:" + port() + "/";
	}

	private String imageUrl(Object file) {
		return blank(str(file)) ? "" : base() + "images/" + str(file);
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Form fields of a POST body (x-www-form-urlencoded, UTF-8) and the query, body first. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : (body + "&" + str(ex.getRequestURI().getRawQuery())).split("&")) {
			if (part.isEmpty()) continue;
			int i = part.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), "UTF-8");
			p.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), "UTF-8"));
		}
		return p;
	}

	private void sendFile(HttpExchange ex, String path) throws IOException {
		String name = path.substring(path.indexOf('/', 1) + 1);
		File f = new File(new File(dir, path.substring(1, path.indexOf('/', 1))), name);
		if (name.isEmpty() || name.contains("/") || name.contains("..") || !f.isFile()) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		send(ex, 200, name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive", Files.readAllBytes(f.toPath()));
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}
}

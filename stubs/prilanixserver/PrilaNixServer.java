// Replaces the SDK's own service, which cannot be had here: the engine server (GET/POST /fetch, POST /post,
// resource bundles, images) and the test-creation server (/api/...). A small working server on 127.0.0.1
// (JDK only); its state is loaded fresh from data.json (and the PNGs in images/ beside it) at each start and
// then kept in memory. Protocol from the SDK's callers and LoganSquare beans (keys are case-sensitive).
package prilanixserver;

import mallserver.Json;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers every request through one handler that reads the body and then routes it while holding
 * the server's lock, so the in-memory lists are never changed by two requests at once; a
 * RuntimeException thrown while routing becomes a 400 JSON error. On the engine paths, the visitor
 * is identified by the PNVisitor cookie, or a new one is issued. Posted visit records are stored
 * under that visitor. Each running campaign is returned with one active variation group, picked
 * round-robin per campaign and remembered until that group stops being active. GET files/,
 * bundles/ and screenshots/ serve stored image bytes or a zip built from a group's view images.
 * Paths under api/ need a token from POST api/token in X-API-TOKEN, then create, edit and delete
 * campaigns, variation groups and response points, with new ids counted on from above the largest
 * loaded id. Replies built by campaignOut and groupOut drop the INTERNAL keys.
 */
public class PrilaNixServer {
	static final String AUTH_ERROR = "Invalid or Missing Authentication";
	static final String COOKIE = "PNVisitor";
	/** Keys the server keeps on campaigns and groups for itself; never sent. */
	static final Set<String> INTERNAL = Set.of("ResponsePointIDs", "LiveVariables", "Modified");

	private final HttpServer server;
	private final ExecutorService pool;
	private final String base;

	private final List<Map<String, Object>> users;
	private final String siteId;
	private final List<Map<String, Object>> files;
	private final Map<String, byte[]> images = new LinkedHashMap<>();
	private final List<Map<String, Object>> campaigns;
	private final List<Map<String, Object>> responsePoints;
	private final Map<String, String> tokens = new HashMap<>();
	/** visitor -> campaign id -> assigned group id */
	private final Map<String, Map<Long, Long>> assignments = new HashMap<>();
	private final Map<Long, Integer> nextSlot = new HashMap<>();
	private final List<Map<String, Object>> visits = new ArrayList<>();
	private final Map<Long, byte[]> screenshots = new HashMap<>();
	private long nextId = 1;

	@SuppressWarnings("unchecked")
	private PrilaNixServer(int port) throws IOException {
		Path data = Paths.get(System.getProperty("prilanix.data", "stubs/prilanixserver/data.json"));
		Map<String, Object> root = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
		users = list(root.get("users"));
		Map<String, Object> site = (Map<String, Object>) root.get("site");
		siteId = String.valueOf(site.get("id"));
		files = list(site.get("files"));
		responsePoints = list(root.get("responsePoints"));
		campaigns = list(root.get("campaigns"));
		Path dir = data.toAbsolutePath().getParent().resolve("images");
		if (Files.isDirectory(dir)) {
			try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) {
				for (Path p : ds) images.put(p.getFileName().toString(), Files.readAllBytes(p));
			}
		}
		for (Map<String, Object> rp : responsePoints) bumpId(rp);
		for (Map<String, Object> c : campaigns) {
			bumpId(c);
			for (Map<String, Object> g : list(c.get("VariationGroups"))) {
				bumpId(g);
				for (Map<String, Object> v : list(g.get("Variations"))) {
					bumpId(v);
					for (Map<String, Object> w : list(v.get("Views"))) bumpId(w);
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "prilanixserver");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Binds 127.0.0.1 on the port (0 = any free port) and starts serving. */
	public static PrilaNixServer start(int port) throws IOException {
		PrilaNixServer s = new PrilaNixServer(port);
		s.server.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("prilanix.port", 18090);
		PrilaNixServer s = start(port);
		System.out.println("PrilaNixServer listening on http://127.0.0.1:" + s.port() + "/");
	}

	// ---------------------------------------------------------------- HTTP

	record Reply(int status, String type, byte[] body, String cookie) {
	}

	static Reply json(int status, Object body) {
		return new Reply(status, "application/json; charset=UTF-8", Json.write(body).getBytes(StandardCharsets.UTF_8), null);
	}

	static Reply error(int status, String message) {
		return json(status, map("errors", map("message", message)));
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (this) {
				r = route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), body);
			}
		} catch (RuntimeException e) {
			r = error(400, "Bad request: " + e.getMessage());
		}
		ex.getResponseHeaders().set("Content-Type", r.type());
		if (r.cookie() != null) ex.getResponseHeaders().add("Set-Cookie", r.cookie());
		ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(r.body());
		}
	}

	private Reply route(HttpExchange ex, String method, String path, String body) {
		List<String> s = new ArrayList<>();
		for (String p : path.split("/")) if (!p.isEmpty()) s.add(URLDecoder.decode(p, StandardCharsets.UTF_8));
		String m = method + " " + String.join("/", s);
		if (m.equals("GET fetch") || m.equals("POST fetch") || m.equals("POST post")) return engine(ex, method, body);
		if (method.equals("GET") && s.size() == 2) {
			byte[] bytes = null;
			if (s.get(0).equals("files")) bytes = images.get(s.get(1));
			if (s.get(0).equals("bundles") && s.get(1).endsWith(".zip")) {
				Map<String, Object> g = findGroup(num(s.get(1).substring(0, s.get(1).length() - 4)));
				if (g != null) return new Reply(200, "application/zip", bundle(g), null);
			}
			if (s.get(0).equals("screenshots") && s.get(1).endsWith(".png")) bytes = screenshots.get(num(s.get(1).substring(0, s.get(1).length() - 4)));
			if (bytes != null) return new Reply(200, "image/png", bytes, null);
		}
		if (s.isEmpty() || !s.get(0).equals("api")) return error(404, "Not found: " + method + " " + path);
		if (m.equals("POST api/token")) return login(body);
		String user = tokens.get(ex.getRequestHeaders().getFirst("X-API-TOKEN"));
		if (user == null) return error(401, AUTH_ERROR);
		if (m.equals("DELETE api/token")) {
			tokens.remove(ex.getRequestHeaders().getFirst("X-API-TOKEN"));
			return json(200, map("Message", "Logged out"));
		}
		if (s.size() < 4 || !s.get(1).equals("site")) return error(404, "Not found: " + method + " " + path);
		if (!s.get(2).equals(siteId)) return error(404, "Unknown site: " + s.get(2));
		List<String> r = s.subList(3, s.size());
		Map<String, Object> in = body.isBlank() ? new LinkedHashMap<>() : obj(Json.parse(body));
		String k = method + " " + r.get(0) + "/" + r.size();
		if (k.equals("GET campaigns/1")) {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : campaigns) out.add(campaignOut(c, list(c.get("VariationGroups"))));
			return json(200, map("_embedded", map("campaigns", out)));
		}
		if (k.equals("POST campaign/1")) {
			String name = str(in, "Name");
			if (name == null || name.isBlank()) return error(400, "Name is required");
			Map<String, Object> c = map("ID", nextId++, "Name", name, "Status", "Running", "AsmtCounted", false);
			c.put("VariationGroups", new ArrayList<>());
			c.put("ResponsePointIDs", new ArrayList<>());
			campaigns.add(c);
			return json(200, map("ID", c.get("ID"), "Name", name, "Status", c.get("Status")));
		}
		if (k.equals("GET files/1")) {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> f : files) {
				String name = String.valueOf(f.get("Name"));
				Object up = f.get("UploadTime");
				out.add(map("Name", name, "FilePath", name, "UploadTime", up));
			}
			return json(200, map("synced", iso(System.currentTimeMillis()), "DefaultUrlForPreview", base + "/files/", "Files", out));
		}
		if (r.get(0).equals("responsepoint")) return responsePoint(method, r, in);
		if (!r.get(0).equals("campaign") || r.size() < 2) return error(404, "Not found: " + method + " " + path);
		Map<String, Object> c = findCampaign(num(r.get(1)));
		if (c == null) return error(404, "Unknown campaign: " + r.get(1));
		if (r.size() == 2) return campaign(method, c, in);
		String sub = method + " " + String.join("/", r.subList(2, r.size()));
		if (sub.equals("GET variationgroups")) {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> g : list(c.get("VariationGroups"))) out.add(groupOut(c, g));
			return json(200, map("_embedded", map("variationgroups", out)));
		}
		if (sub.equals("POST variationgroup")) {
			String name = str(in, "Name");
			if (name == null || name.isBlank()) return error(400, "Name is required");
			long id = nextId++;
			Map<String, Object> g = map("ID", id, "SDKIdentifier", "vg" + id, "Name", name, "Control", false, "Status", "Active");
			g.put("Variations", new ArrayList<>());
			g.put("Screenshots", new ArrayList<>());
			g.put("Conflicts", new ArrayList<>());
			g.put("Modified", System.currentTimeMillis());
			list(c.get("VariationGroups")).add(g);
			return json(200, groupOut(c, g));
		}
		if (r.size() == 4 && r.get(2).equals("variationgroup")) return group(method, num(r.get(3)), in);
		if (sub.equals("GET responsepoints")) {
			List<Object> out = new ArrayList<>(assignedPoints(c, false));
			return json(200, map("_embedded", map("responsepoints", out)));
		}
		if (sub.equals("GET campaigndata/dataexport/visit")) return json(200, export(c));
		return error(404, "Not found: " + method + " " + path);
	}

	// ---------------------------------------------------------------- test creation

	private Reply login(String body) {
		Map<String, Object> in = body.isBlank() ? new LinkedHashMap<>() : obj(Json.parse(body));
		String name = str(in, "UserName");
		String password = str(in, "Password");
		for (Map<String, Object> u : users) {
			if (String.valueOf(u.get("name")).equals(name) && String.valueOf(u.get("password")).equals(password)) {
				String token = UUID.randomUUID().toString();
				tokens.put(token, name);
				return json(200, map("token", token));
			}
		}
		return error(401, "Invalid user name or password");
	}

	private Reply campaign(String method, Map<String, Object> c, Map<String, Object> in) {
		switch (method) {
			case "GET":
				return json(200, campaignOut(c, list(c.get("VariationGroups"))));
			case "DELETE":
				campaigns.remove(c);
				return json(200, map("Message", "Campaign deleted"));
			case "PUT": {
				// One path for two bodies: AssignedResponsePoints (a list of ids) or a whole ServerCampaign.
				Object rps = in.get("ResponsePoints");
				if (rps instanceof List) {
					List<Object> ids = new ArrayList<>();
					for (Object o : (List<?>) rps) {
						Object id = o instanceof Map ? ((Map<?, ?>) o).get("ID") : o;
						if (id instanceof Number && findPoint(((Number) id).longValue()) != null) ids.add(((Number) id).longValue());
					}
					c.put("ResponsePointIDs", ids);
				}
				for (String key : new String[]{"Name", "Status", "AsmtCounted", "MobileLiveVariables"}) {
					if (in.get(key) != null) c.put(key, in.get(key));
				}
				return json(200, campaignOut(c, list(c.get("VariationGroups"))));
			}
			default:
				return error(405, "Method not allowed");
		}
	}

	private Reply group(String method, long groupId, Map<String, Object> in) {
		Map<String, Object> g = findGroup(groupId);
		if (g == null) return error(404, "Unknown variation group: " + groupId);
		Map<String, Object> c = campaignOf(g);
		switch (method) {
			case "GET":
				return json(200, groupOut(c, g));
			case "DELETE":
				list(c.get("VariationGroups")).remove(g);
				return json(200, map("Message", "Variation group deleted"));
			case "PUT": {
				List<Map<String, Object>> shots = new ArrayList<>();
				if (in.get("Screenshots") instanceof List) {
					for (Map<String, Object> sh : list(in.get("Screenshots"))) {
						Map<String, Object> out = map("name", sh.get("name"));
						Object file = sh.get("file");
						if (file instanceof String && !((String) file).isEmpty()) {
							byte[] png;
							try {
								String b64 = (String) file;
								png = Base64.getDecoder().decode(b64.substring(b64.indexOf(',') + 1).replaceAll("\\s", ""));
								if (png.length == 0) throw new IllegalArgumentException("empty");
							} catch (IllegalArgumentException e) {
								return json(400, map("errors", map("message", "Invalid screenshot", "Screenshots", "not Base64 image data")));
							}
							long id = nextId++;
							screenshots.put(id, png);
							out.put("href", base + "/screenshots/" + id + ".png");
							out.put("last_modified", iso(System.currentTimeMillis()));
						} else {
							out.put("href", sh.get("href"));
							out.put("last_modified", sh.get("last_modified"));
						}
						shots.add(out);
					}
					g.put("Screenshots", shots);
				}
				if (in.get("Variations") instanceof List) {
					// Ids the server gave to this group's variations and views are kept, others are new.
					Set<Object> known = new LinkedHashSet<>();
					for (Map<String, Object> v : list(g.get("Variations"))) {
						known.add(v.get("ID"));
						for (Map<String, Object> w : list(v.get("Views"))) known.add(w.get("ID"));
					}
					for (Map<String, Object> v : list(in.get("Variations"))) {
						if (!known.contains(v.get("ID"))) v.put("ID", nextId++);
						for (Map<String, Object> w : list(v.get("Views"))) if (!known.contains(w.get("ID"))) w.put("ID", nextId++);
					}
					g.put("Variations", in.get("Variations"));
				}
				for (String key : new String[]{"SDKIdentifier", "Name", "Control", "Status", "ControllerClassNames", "Conflicts"}) {
					if (in.get(key) != null) g.put(key, in.get(key));
				}
				g.put("Modified", System.currentTimeMillis());
				return json(200, groupOut(c, g));
			}
			default:
				return error(405, "Method not allowed");
		}
	}

	private Reply responsePoint(String method, List<String> r, Map<String, Object> in) {
		if (r.size() == 1 && method.equals("POST")) {
			String name = str(in, "Name");
			if (name == null || name.isBlank()) return error(400, "Name is required");
			long id = nextId++;
			Map<String, Object> rp = map("ID", id, "SDKIdentifier", "rp" + id, "Name", name);
			rp.put("Type", str(in, "Type"));
			rp.put("Status", str(in, "Status") == null ? "Active" : str(in, "Status"));
			rp.put("Attachment", in.get("Attachment"));
			responsePoints.add(rp);
			return json(200, rp);
		}
		Map<String, Object> rp = r.size() == 2 ? findPoint(num(r.get(1))) : null;
		if (rp == null) return error(404, "Unknown response point: " + String.join("/", r));
		switch (method) {
			case "GET":
				return json(200, rp);
			case "PUT":
				for (String key : new String[]{"SDKIdentifier", "Name", "Type", "Status", "Attachment"}) {
					if (in.get(key) != null) rp.put(key, in.get(key));
				}
				return json(200, rp);
			case "DELETE":
				responsePoints.remove(rp);
				for (Map<String, Object> c : campaigns) ((List<?>) c.getOrDefault("ResponsePointIDs", new ArrayList<>())).remove(rp.get("ID"));
				return json(200, map("Message", "Response point deleted"));
			default:
				return error(405, "Method not allowed");
		}
	}

	private Map<String, Object> export(Map<String, Object> c) {
		long cid = ((Number) c.get("ID")).longValue();
		Set<Long> points = new LinkedHashSet<>();
		for (Object id : list2(c.get("ResponsePointIDs"))) points.add(((Number) id).longValue());
		List<Object> out = new ArrayList<>();
		Map<Long, double[]> totals = new LinkedHashMap<>();
		for (long p : points) totals.put(p, new double[2]);
		for (Map<String, Object> v : visits) {
			int counted = -1;
			for (Map<String, Object> a : list(v.get("UserVisit_AsmtCounted"))) {
				if (a.get("CampaignID") instanceof Number && ((Number) a.get("CampaignID")).longValue() == cid) counted = ((Number) a.getOrDefault("Counted", 0L)).intValue();
			}
			List<Object> data = new ArrayList<>();
			for (Map<String, Object> d : list(v.get("Data"))) {
				Object rp = d.get("ResponsePointID");
				if (!(rp instanceof Number) || !points.contains(((Number) rp).longValue())) continue;
				data.add(d);
				double[] t = totals.get(((Number) rp).longValue());
				t[0] += d.get("Hits") instanceof Number ? ((Number) d.get("Hits")).doubleValue() : 0;
				t[1] += d.get("Value") instanceof Number ? ((Number) d.get("Value")).doubleValue() : 0;
			}
			if (counted < 0 && data.isEmpty()) continue;
			Map<Long, Long> a = assignments.get(String.valueOf(v.get("Visitor")));
			out.add(map("Visitor", v.get("Visitor"), "VariationGroupID", a == null ? null : a.get(cid),
					"UserVisit_StartTime", v.get("UserVisit_StartTime"), "UserVisit_RecentRequestTime", v.get("UserVisit_RecentRequestTime"),
					"Counted", Math.max(counted, 0), "Data", data));
		}
		List<Object> sums = new ArrayList<>();
		for (Map.Entry<Long, double[]> e : totals.entrySet()) {
			Map<String, Object> rp = findPoint(e.getKey());
			double[] t = e.getValue();
			sums.add(map("ResponsePointID", e.getKey(), "Name", rp == null ? null : rp.get("Name"), "Hits", (long) t[0],
					"Value", t[1], "AvgValue", t[0] == 0 ? 0.0 : t[1] / t[0]));
		}
		return map("CampaignID", cid, "Name", c.get("Name"), "Visits", out, "ResponsePoints", sums);
	}

	// ---------------------------------------------------------------- engine

	private Reply engine(HttpExchange ex, String method, String body) {
		String visitor = null;
		String cookies = ex.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String part : cookies.split(";")) {
				String p = part.trim();
				if (p.startsWith(COOKIE + "=")) visitor = p.substring(COOKIE.length() + 1).replace("\"", "");
			}
		}
		String cookie = null;
		if (visitor == null || visitor.isEmpty()) {
			visitor = UUID.randomUUID().toString();
			cookie = COOKIE + "=" + visitor + "; Path=/";
		}
		if (method.equals("POST")) {
			Object data = body.isBlank() ? new ArrayList<>() : Json.parse(body.trim());
			if (!(data instanceof List)) return error(400, "Visit data must be a JSON array");
			for (Map<String, Object> v : list(data)) {
				Map<String, Object> rec = new LinkedHashMap<>(v);
				rec.put("Visitor", visitor);
				visits.add(rec);
			}
		}
		String site = null;
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String kv : q.split("&")) {
				if (kv.startsWith("Site_ID=")) site = URLDecoder.decode(kv.substring(8), StandardCharsets.UTF_8);
			}
		}
		Reply r;
		if (!siteId.equals(site)) {
			r = json(404, map("errors", map("message", "Unknown site: " + site), "Campaigns", new ArrayList<>()));
		} else {
			List<Object> out = new ArrayList<>();
			Map<Long, Long> mine = assignments.computeIfAbsent(visitor, k -> new HashMap<>());
			for (Map<String, Object> c : campaigns) {
				if (!"Running".equals(c.get("Status")) && !"Active".equals(c.get("Status"))) continue;
				List<Map<String, Object>> active = new ArrayList<>();
				for (Map<String, Object> g : list(c.get("VariationGroups"))) if ("Active".equals(g.get("Status"))) active.add(g);
				if (active.isEmpty()) continue;
				long cid = ((Number) c.get("ID")).longValue();
				Map<String, Object> chosen = mine.containsKey(cid) ? findGroup(mine.get(cid)) : null;
				if (chosen == null || !active.contains(chosen)) {
					int slot = nextSlot.merge(cid, 1, Integer::sum) - 1;
					chosen = active.get(slot % active.size());
					mine.put(cid, ((Number) chosen.get("ID")).longValue());
				}
				Map<String, Object> co = campaignOut(c, List.of(chosen));
				co.put("ResponsePoints", assignedPoints(c, true));
				co.put("AsmtCounted", counted(visitor, cid));
				if (chosen.get("LiveVariables") instanceof Map) {
					Map<String, Object> live = new LinkedHashMap<>(c.get("MobileLiveVariables") instanceof Map ? obj(c.get("MobileLiveVariables")) : Map.of());
					live.putAll(obj(chosen.get("LiveVariables")));
					co.put("MobileLiveVariables", live);
				}
				out.add(co);
			}
			r = json(200, map("Campaigns", out));
		}
		return new Reply(r.status(), r.type(), r.body(), cookie);
	}

	private boolean counted(String visitor, long cid) {
		for (Map<String, Object> v : visits) {
			if (!visitor.equals(v.get("Visitor"))) continue;
			for (Map<String, Object> a : list(v.get("UserVisit_AsmtCounted"))) {
				if (a.get("CampaignID") instanceof Number && ((Number) a.get("CampaignID")).longValue() == cid
						&& a.get("Counted") instanceof Number && ((Number) a.get("Counted")).intValue() == 1) return true;
			}
		}
		return false;
	}

	/** The group's resource bundle: a zip holding, flat, each image its views' "image" attributes name. */
	private byte[] bundle(Map<String, Object> g) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			for (String name : groupImages(g)) {
				zip.putNextEntry(new java.util.zip.ZipEntry(name));
				zip.write(images.get(name));
				zip.closeEntry();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	private Set<String> groupImages(Map<String, Object> g) {
		Set<String> names = new LinkedHashSet<>();
		for (Map<String, Object> v : list(g.get("Variations"))) {
			for (Map<String, Object> w : list(v.get("Views"))) {
				for (Map<String, Object> a : list(w.get("Attributes"))) {
					if ("image".equals(a.get("Key")) && images.containsKey(String.valueOf(a.get("Value")))) names.add((String) a.get("Value"));
				}
			}
		}
		return names;
	}

	// ---------------------------------------------------------------- model

	private Map<String, Object> campaignOut(Map<String, Object> c, List<Map<String, Object>> groups) {
		Map<String, Object> out = strip(c);
		List<Object> gs = new ArrayList<>();
		for (Map<String, Object> g : groups) gs.add(groupOut(c, g));
		out.put("VariationGroups", gs);
		out.put("ResponsePoints", assignedPoints(c, false));
		return out;
	}

	private Map<String, Object> groupOut(Map<String, Object> c, Map<String, Object> g) {
		Map<String, Object> out = strip(g);
		List<Object> sdkIds = new ArrayList<>();
		for (Map<String, Object> o : list(c.get("VariationGroups"))) sdkIds.add(o.get("SDKIdentifier"));
		out.put("VariationGroupSDKIdentifiers", sdkIds);
		Set<Object> screens = new LinkedHashSet<>(list2(g.get("ControllerClassNames")));
		for (Map<String, Object> v : list(g.get("Variations"))) if (v.get("ControllerClassName") != null) screens.add(v.get("ControllerClassName"));
		out.put("ControllerClassNames", new ArrayList<>(screens));
		if (!groupImages(g).isEmpty()) {
			out.put("ResourceBundleURL", map("href", base + "/bundles/" + g.get("ID") + ".zip",
					"last_modified", iso(((Number) g.getOrDefault("Modified", 0L)).longValue())));
		}
		return out;
	}

	private List<Map<String, Object>> assignedPoints(Map<String, Object> c, boolean activeOnly) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Object id : list2(c.get("ResponsePointIDs"))) {
			Map<String, Object> rp = findPoint(((Number) id).longValue());
			if (rp != null && (!activeOnly || "Active".equals(rp.get("Status")))) out.add(rp);
		}
		return out;
	}

	/** A campaign by id; some SDK calls put a variation group's id in the campaign's place (ids are unique). */
	private Map<String, Object> findCampaign(long id) {
		for (Map<String, Object> c : campaigns) if (((Number) c.get("ID")).longValue() == id) return c;
		Map<String, Object> g = findGroup(id);
		return g == null ? null : campaignOf(g);
	}

	private Map<String, Object> findGroup(long id) {
		for (Map<String, Object> c : campaigns) {
			for (Map<String, Object> g : list(c.get("VariationGroups"))) if (((Number) g.get("ID")).longValue() == id) return g;
		}
		return null;
	}

	private Map<String, Object> campaignOf(Map<String, Object> g) {
		for (Map<String, Object> c : campaigns) if (list(c.get("VariationGroups")).contains(g)) return c;
		return null;
	}

	private Map<String, Object> findPoint(long id) {
		for (Map<String, Object> rp : responsePoints) if (((Number) rp.get("ID")).longValue() == id) return rp;
		return null;
	}

	private void bumpId(Map<String, Object> m) {
		if (m.get("ID") instanceof Number) nextId = Math.max(nextId, ((Number) m.get("ID")).longValue() + 1);
	}

	// ---------------------------------------------------------------- helpers

	static Map<String, Object> strip(Map<String, Object> m) {
		Map<String, Object> out = new LinkedHashMap<>(m);
		out.keySet().removeAll(INTERNAL);
		return out;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> obj(Object o) {
		if (!(o instanceof Map)) throw new IllegalArgumentException("JSON object expected");
		return (Map<String, Object>) o;
	}

	/** A list of objects; absent or null gives a new empty list (stored lists are returned as they are). */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Object o) {
		if (o instanceof List) {
			for (Object e : (List<?>) o) if (!(e instanceof Map)) throw new IllegalArgumentException("list of JSON objects expected");
			return (List<Map<String, Object>>) o;
		}
		return new ArrayList<>();
	}

	static List<?> list2(Object o) {
		return o instanceof List ? (List<?>) o : new ArrayList<>();
	}

	static String str(Map<String, Object> m, String key) {
		Object o = m.get(key);
		return o == null ? null : String.valueOf(o);
	}

	static long num(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String iso(long millis) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date(millis));
	}
}

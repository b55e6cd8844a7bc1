// Stand-in for the app's server (http://api.service.example/) and the WeChat OAuth server (https://api.weixin.qq.com/sns/), on loopback.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers from data.json and img/*.png in its folder (system property stub.server.dir); users,
 * tokens, favourites and comments live in memory for the run.
 */
public final class StubServer implements HttpHandler {
	private static StubServer running;

	private final JsonObject data, land;
	private final Map<String, byte[]> images = new HashMap<>();
	/** Keyed "type:id" (type 0 merchant, 1 recommendation): the object as lists send it, its article, its comments newest first. */
	private final Map<String, JsonObject> targets = new HashMap<>(), articles = new HashMap<>();
	private final Map<String, List<JsonObject>> comments = new HashMap<>();
	private final List<JsonObject> merchants = new ArrayList<>(), recommendations = new ArrayList<>();
	private final Map<Integer, JsonArray> photos = new HashMap<>();
	/** App token to user, "logType:userId" to user, "type:user" to favourite ids newest first. */
	private final Map<String, Integer> tokens = new HashMap<>(), users = new HashMap<>();
	private final Map<String, List<Integer>> favourites = new HashMap<>();
	/** WeChat codes used, access token to openid. */
	private final Set<String> codes = new HashSet<>();
	private final Map<String, String> wxTokens = new HashMap<>();
	private int commentId;

	private StubServer(File dir) throws IOException {
		data = JsonParser.parseString(Files.readString(new File(dir, "data.json").toPath())).getAsJsonObject();
		land = data.getAsJsonObject("constantConfig").getAsJsonObject("landmarkConstant");
		for (File f : new File(dir, "img").listFiles())
			images.put(f.getName(), Files.readAllBytes(f.toPath()));
		// type digit, then the list's name in data.json
		for (String type : new String[] {"0merchants", "1recommendations"}) {
			for (JsonElement e : data.getAsJsonArray(type.substring(1))) {
				JsonObject o = e.getAsJsonObject().deepCopy(), a = o.remove(o.has("walkthrough") ? "walkthrough" : "article").getAsJsonObject();
				for (JsonElement w : data.getAsJsonArray("writers"))
					if (i(w.getAsJsonObject(), "writerId") == i(a, "writerId"))
						w.getAsJsonObject().entrySet().forEach(en -> a.add(en.getKey(), en.getValue()));
				if (o.has("photos")) {
					photos.put(id(o), o.remove("photos").getAsJsonArray());
					o.addProperty("photoCount", photos.get(id(o)).size());
					o.add("landmarkName", find("landmarks", i(o, "landmarkId")).get("name"));
				}
				(type.startsWith("0") ? merchants : recommendations).add(o);
				targets.put(type.charAt(0) + ":" + id(o), o);
				articles.put(type.charAt(0) + ":" + id(o), a);
			}
		}
		for (JsonElement e : data.getAsJsonArray("comments")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			c.addProperty("id", ++commentId);
			comments.computeIfAbsent(c.remove("targetType") + ":" + c.remove("targetId"), k -> new ArrayList<>()).add(0, c);
		}
	}

	/** Starts HTTP on port 80 and HTTPS on 443 once, on daemon threads; returns the running server. */
	public static synchronized StubServer start() {
		if (running != null)
			return running;
		try {
			File dir = new File(System.getProperty("stub.server.dir", "stubs/stubserver"));
			StubServer s = new StubServer(dir);
			// Robolectric loads this class anew in each sandbox: the ports are bound once per JVM.
			if (System.getProperty("stub.server.running") != null)
				return running = s;
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
				ks.load(in, "changeit".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			// Listens where the host names point (the hosts file of the run), else on 127.0.0.1.
			InetAddress address;
			try {
				address = InetAddress.getByName("api.service.example");
			} catch (UnknownHostException e) {
				address = InetAddress.getLoopbackAddress();
			}
			HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			HttpServer[] servers = {HttpServer.create(new InetSocketAddress(address, 80), 0), https};
			for (HttpServer server : servers) {
				server.createContext("/", s);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stubserver");
					t.setDaemon(true);
					return t;
				}));
			}
			// A server's dispatcher thread takes the daemon flag of the thread that starts it.
			Thread starter = new Thread(() -> Arrays.stream(servers).forEach(HttpServer::start));
			starter.setDaemon(true);
			starter.start();
			starter.join();
			System.setProperty("stub.server.running", "true");
			return running = s;
		} catch (Exception e) {
			throw new IllegalStateException("stub server failed to start", e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stub server on ports 80 and 443");
		Thread.currentThread().join();
	}

	@Override
	public synchronized void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
			Map<String, String> q = new HashMap<>();
			for (String p : query == null ? new String[0] : query.split("&")) {
				String[] kv = p.split("=", 2);
				q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			JsonObject req = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
			if (path.startsWith("/img/") && images.containsKey(path.substring(5))) {
				send(ex, 200, "image/png", images.get(path.substring(5)));
				return;
			}
			switch (path) {
				case "/config.do": config(ex, req); break;
				case "/merchantList.do": merchantList(ex, req); break;
				case "/merchantDetail.do": detail(ex, "0:" + i(req, "merchantId")); break;
				case "/recommendationList.do": recommendationList(ex); break;
				case "/recommendationDetail.do": detail(ex, "1:" + i(req, "recommendationId")); break;
				case "/commentList.do": commentList(ex, req); break;
				case "/addComment.do": addComment(ex, req); break;
				case "/addFavourite.do": addFavourite(ex, req); break;
				case "/favouriteList.do": favouriteList(ex, req); break;
				case "/login.do": login(ex, req); break;
				case "/logo.do": logo(ex, q); break;
				case "/sns/oauth2/access_token": wxAccessToken(ex, q); break;
				case "/sns/userinfo": wxUserInfo(ex, q); break;
				default: error(ex, 404, 404, "not found");
			}
		} catch (Exception e) {
			try {
				error(ex, 400, 400, "bad request");
			} catch (IOException ignored) {
			}
		} finally {
			ex.close();
		}
	}

	/** Each block whole when newer than the client's version of it, else its version alone. */
	private void config(HttpExchange ex, JsonObject req) throws IOException {
		JsonObject resp = ok();
		for (String block : new String[] {"constantConfig", "serverConfig"}) {
			JsonObject b = data.getAsJsonObject(block);
			if (b.get("version").getAsLong() <= (req.has(block + "Version") ? req.get(block + "Version").getAsLong() : 0)) {
				b = new JsonObject();
				b.add("version", data.getAsJsonObject(block).get("version"));
			}
			resp.add(block, b);
		}
		send(ex, 200, resp);
	}

	/** The merchant of targetMerchantId, else a page (from 1) of the merchants that match every non-zero filter. */
	private void merchantList(HttpExchange ex, JsonObject req) throws IOException {
		List<JsonObject> found = new ArrayList<>();
		String[] levels = {"landmarks", "districts", "cities", "provinces"}, keys = {"landmarkId", "districtId", "cityId", "provinceId", "countryId"};
		for (JsonObject m : merchants) {
			boolean match = i(req, "targetMerchantId") == 0 || i(req, "targetMerchantId") == id(m);
			// its landmark, district, city, province and country
			int place = i(m, "landmarkId");
			for (int l = 0; l < 5 && i(req, "targetMerchantId") == 0; l++) {
				match &= i(req, keys[l]) == 0 || i(req, keys[l]) == place;
				place = l < 4 && find(levels[l], place) != null ? i(find(levels[l], place), "belongsTo") : 0;
			}
			match &= i(req, "speciality") == 0 || i(req, "speciality") == id(m.getAsJsonObject("speciality"));
			boolean scenario = i(req, "type") == 0;
			for (JsonElement e : m.getAsJsonArray("scenarios"))
				scenario |= id(e.getAsJsonObject()) == i(req, "type");
			if (match && scenario)
				found.add(m);
		}
		int count = i(req, "count") > 0 ? i(req, "count") : 10, from = Math.min((Math.max(i(req, "startPageNo"), 1) - 1) * count, found.size());
		JsonObject resp = ok();
		resp.add("merchants", array(found.subList(from, Math.min(from + count, found.size()))));
		send(ex, 200, resp);
	}

	/** The article, the newest comments and the counts; a merchant's at the top level, as the app reads them. */
	private void detail(HttpExchange ex, String key) throws IOException {
		if (!targets.containsKey(key)) {
			error(ex, 404, 404, "not found");
			return;
		}
		List<JsonObject> list = comments.getOrDefault(key, List.of());
		JsonObject resp = ok(), d = key.startsWith("0") ? resp : new JsonObject();
		int marks = 0;
		for (Map.Entry<String, List<Integer>> f : favourites.entrySet())
			if (f.getKey().startsWith(key.substring(0, 2)) && f.getValue().contains(id(targets.get(key))))
				marks++;
		d.addProperty("id", id(targets.get(key)));
		d.addProperty("markCount", marks);
		d.add(key.startsWith("0") ? "walkthrough" : "recommendation", articles.get(key));
		d.add("comments", array(list.subList(0, Math.min(3, list.size()))));
		if (d != resp) {
			resp.add("recommendation", d);
			resp.addProperty("markCount", marks);
		}
		resp.addProperty("commentCount", list.size());
		send(ex, 200, resp);
	}

	/** The whole list every time: the app replaces its cached list with the answer. */
	private void recommendationList(HttpExchange ex) throws IOException {
		JsonObject resp = ok();
		resp.add("version", data.get("recommendationVersion"));
		resp.add("recommendations", array(recommendations));
		send(ex, 200, resp);
	}

	private void commentList(HttpExchange ex, JsonObject req) throws IOException {
		String key = i(req, "targetType") + ":" + i(req, "targetId");
		List<JsonObject> list = comments.getOrDefault(key, List.of());
		JsonObject resp = ok();
		resp.addProperty("totalCount", list.size());
		resp.add("comments", page(list, i(req, "startId"), i(req, "count")));
		if (targets.containsKey(key))
			send(ex, 200, resp);
		else
			error(ex, 404, 404, "not found");
	}

	/** Refused with an error status. */
	private void addComment(HttpExchange ex, JsonObject req) throws IOException {
		Integer user = tokens.get(s(req, "token"));
		String key = i(req, "targetType") + ":" + i(req, "targetId");
		if (user == null)
			error(ex, 401, 401, "请先登录");
		else if (!targets.containsKey(key))
			error(ex, 404, 404, "not found");
		else if (s(req, "content").trim().isEmpty())
			error(ex, 400, 400, "评论不能为空");
		else {
			JsonObject c = new JsonObject(), resp = ok();
			c.addProperty("time", System.currentTimeMillis());
			c.addProperty("id", ++commentId);
			c.addProperty("content", s(req, "content"));
			c.addProperty("userId", user);
			c.addProperty("userName", "用户" + user);
			c.addProperty("userPicUrl", "http://api.service.example/img/grey.png");
			comments.computeIfAbsent(key, k -> new ArrayList<>()).add(0, c);
			resp.add("comment", c);
			send(ex, 200, resp);
		}
	}

	/** errorCode 200 when added; a refusal keeps status 200 and gives errorString, which the app shows. */
	private void addFavourite(HttpExchange ex, JsonObject req) throws IOException {
		Integer user = tokens.get(s(req, "token"));
		int id = i(req, "targetId");
		if (user == null)
			error(ex, 200, 401, "请先登录");
		else if (!targets.containsKey(i(req, "targetType") + ":" + id))
			error(ex, 200, 404, "收藏对象不存在");
		else if (favourites.getOrDefault(i(req, "targetType") + ":" + user, List.of()).contains(id))
			error(ex, 200, 409, "已经收藏过了");
		else {
			favourites.computeIfAbsent(i(req, "targetType") + ":" + user, k -> new ArrayList<>()).add(0, id);
			send(ex, 200, ok());
		}
	}

	private void favouriteList(HttpExchange ex, JsonObject req) throws IOException {
		Integer user = tokens.get(s(req, "token"));
		List<JsonObject> list = new ArrayList<>();
		for (int id : favourites.getOrDefault(i(req, "targetType") + ":" + user, List.of()))
			list.add(targets.get(i(req, "targetType") + ":" + id));
		JsonObject resp = ok();
		resp.add(i(req, "targetType") == 0 ? "favouriteMerchants" : "favouriteRecommendations", page(list, i(req, "startId"), i(req, "count")));
		if (user == null)
			error(ex, 401, 401, "请先登录");
		else
			send(ex, 200, resp);
	}

	/** One app user per third-party identity; every sign-in issues a new token for that user. */
	private void login(HttpExchange ex, JsonObject req) throws IOException {
		if (s(req, "userId").isEmpty() || s(req, "thirdPartyToken").isEmpty()) {
			error(ex, 400, 400, "userId and thirdPartyToken needed");
			return;
		}
		int user = users.computeIfAbsent(i(req, "logType") + ":" + s(req, "userId"), k -> users.size() + 1);
		String token = UUID.randomUUID().toString();
		tokens.put(token, user);
		JsonObject resp = ok();
		resp.addProperty("userToken", token);
		resp.addProperty("userId", user);
		send(ex, 200, resp);
	}

	/** The merchant's photo number index, counted from 1. */
	private void logo(HttpExchange ex, Map<String, String> q) throws IOException {
		JsonArray list = photos.get(Integer.parseInt(q.getOrDefault("merchantId", "0")));
		int index = Integer.parseInt(q.getOrDefault("index", "0"));
		if (list == null || index < 1 || index > list.size())
			error(ex, 404, 404, "not found");
		else
			send(ex, 200, "image/png", images.get(list.get(index - 1).getAsString() + ".png"));
	}

	/** Exchanges a code, once, for an access token; the openid stands for the device's WeChat account of that appid. */
	private void wxAccessToken(HttpExchange ex, Map<String, String> q) throws IOException {
		String code = q.getOrDefault("code", ""), token = UUID.randomUUID().toString().replace("-", "");
		// Any non-empty code is accepted once, with no check that it was issued or is still fresh,
		// whereas WeChat accepts only codes it issued, each once and only for a short time.
		if (code.isEmpty() || !"authorization_code".equals(q.get("grant_type")) || !codes.add(code)) {
			wxError(ex, 40029, "invalid code");
			return;
		}
		// The secret is ignored and the openid comes from the appid alone, so all users of one
		// appid share it, whereas WeChat checks the appid and secret and gives each user their own
		// openid.
		wxTokens.put(token, "o" + UUID.nameUUIDFromBytes(q.getOrDefault("appid", "").getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
		JsonObject resp = new JsonObject();
		resp.addProperty("access_token", token);
		// Tokens never expire here despite this value, whereas a WeChat access token lapses after
		// the given seconds; WeChat's answer also carries refresh_token and scope, which this one
		// leaves out.
		resp.addProperty("expires_in", 7200);
		resp.addProperty("openid", wxTokens.get(token));
		send(ex, 200, resp);
	}

	private void wxUserInfo(HttpExchange ex, Map<String, String> q) throws IOException {
		String openid = wxTokens.get(q.getOrDefault("access_token", ""));
		// Every valid token gets the same profile from data.json, whereas WeChat returns the
		// profile of the user the token belongs to.
		JsonObject resp = data.getAsJsonObject("wechat").deepCopy();
		resp.addProperty("openid", openid);
		if (openid == null || !openid.equals(q.get("openid")))
			wxError(ex, 40001, "invalid access_token");
		else
			send(ex, 200, resp);
	}

	private static void wxError(HttpExchange ex, int code, String msg) throws IOException {
		JsonObject o = new JsonObject();
		o.addProperty("errcode", code);
		o.addProperty("errmsg", msg);
		// Errors go out with status 400 here, whereas WeChat sends its errcode answers with HTTP
		// status 200.
		send(ex, 400, o);
	}

	/** The items after the one whose id is startId (from the first for 0), at most count (all for 0). */
	private static JsonArray page(List<JsonObject> list, int startId, int count) {
		int from = 0;
		for (int n = 0; startId != 0 && n < list.size(); n++)
			if (id(list.get(n)) == startId)
				from = n + 1;
		return array(list.subList(from, count > 0 ? Math.min(from + count, list.size()) : list.size()));
	}

	private JsonObject find(String level, int id) {
		for (JsonElement e : land.getAsJsonArray(level))
			if (id(e.getAsJsonObject()) == id)
				return e.getAsJsonObject();
		return null;
	}

	private static JsonArray array(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		list.forEach(a::add);
		return a;
	}

	private static int id(JsonObject o) {
		return i(o, "id");
	}

	private static int i(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
	}

	private static String s(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", 200);
		return o;
	}

	private static void error(HttpExchange ex, int status, int code, String msg) throws IOException {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", code);
		o.addProperty("errorString", msg);
		send(ex, status, o);
	}

	private static void send(HttpExchange ex, int status, JsonObject o) throws IOException {
		send(ex, status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}

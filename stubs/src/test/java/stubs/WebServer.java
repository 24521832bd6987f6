package stubs;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's web servers: one HTTP server on 127.0.0.1:80 that every host name the
 * app calls is mapped to (stubs/hosts). It dispatches on the path's last segment and answers from
 * what it is sent and what it holds: members, feedback, the version and update file, push
 * messages, and the pages the app shows.
 */
public final class WebServer {
	/** A member of the travel site, by mobile phone. */
	public static final class Member {
		public final Map<String, String> fields = new LinkedHashMap<String, String>();
		public String password;
	}

	public static final Map<String, Member> members = new ConcurrentHashMap<String, Member>();
	/** Feedback received: type, name, mobile and text. */
	public static final List<String[]> feedback = new java.util.concurrent.CopyOnWriteArrayList<String[]>();
	/** Push messages waiting, by push key. */
	public static final Map<String, Queue<String>> pushes = new ConcurrentHashMap<String, Queue<String>>();
	/** The orders booked, as the order list gives them (orderid, ordernum, orderdate, airkind, journey, sdate, price, paystatus, orderstatus), with the fields the booking sent. */
	public static final List<Map<String, String>> orders = new java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>();
	/** Fare alerts by mobile phone (the query each was added with). */
	public static final Map<String, List<Map<String, String>>> alerts = new ConcurrentHashMap<String, List<Map<String, String>>>();
	public static volatile int versionCode = 1;
	/** Set by a test: every request is answered with this error status (0: answer normally). */
	public static volatile int failStatus;
	/** The update file served, or null. */
	public static volatile byte[] updateApk;
	private static int memberIds = 1000;
	private static int orderIds = 20000;
	private static Map<String, String> cityNames;

	public static synchronized void start() throws Exception {
		if (System.getProperty("stubs.WebServer") != null) {
			return;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 50);
		server.createContext("/", WebServer::serve);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		server.start();
		System.setProperty("stubs.WebServer", "started");
	}

	/** Queues a message for the devices registered under the push key. */
	public static void push(String key, String message) {
		pushes.computeIfAbsent(key, k -> new ConcurrentLinkedQueue<String>()).add(message);
	}

	/** Adds a member who can log in with the phone and password. */
	public static Member member(String phone, String password, String name, String email) {
		Member m = new Member();
		m.password = password;
		String[] names = { "UserID", "LoginName", "MobilPhone", "JiFen", "HuaFeiJiFen", "Tel", "Tel_Title", "ChuanZhen", "ChuanZhen_Title",
				"E_Mail", "IDCard", "Register_Time", "Sex", "Address", "PostCode" };
		String[] values = { String.valueOf(++memberIds), name, phone, "0", "0", "-", "-", "-", "-", email, "-",
				new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), "M", "-", "-" };
		for (int i = 0; i < names.length; i++) {
			m.fields.put(names[i], values[i]);
		}
		members.put(phone, m);
		return m;
	}

	static Map<String, String> query(String raw) throws Exception {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getRawPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			byte[] body;
			String type = "text/plain; charset=UTF-8";
			int status = 200;
			if (failStatus != 0) {
				body = "error".getBytes(StandardCharsets.UTF_8);
				status = failStatus;
			} else if ("update.apk".equals(name)) {
				body = updateApk == null ? new byte[0] : updateApk;
				status = updateApk == null ? 404 : 200;
				type = "application/vnd.android.package-archive";
			} else {
				String text = answer(ex.getRequestHeaders().getFirst("Host"), name, q, ex.getRequestURI().getRawQuery());
				if (text == null) {
					text = "not found";
					status = 404;
				} else if (text.startsWith("<html>")) {
					type = "text/html; charset=UTF-8";
				}
				body = text.getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	static String page(String title, String text) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
				+ "</p></body></html>";
	}

	static String answer(String host, String name, Map<String, String> q, String rawQuery) throws Exception {
		if (host != null && host.startsWith("go.search-vendor.example")) {
			return page("直达", "搜索：" + URLDecoder.decode(name, "UTF-8"));
		}
		switch (name) {
		case "checkpostlogin.asp": {
			Member m = members.get(q.get("iU"));
			if (m == null) {
				return "0用户不存在";
			}
			return m.password.equals(q.get("iP")) ? String.join("/", m.fields.values()) : "0密码错误";
		}
		case "signupsubmit.asp": {
			String mobile = q.get("mobile");
			if (mobile == null || mobile.isEmpty() || q.get("pwd") == null || q.get("pwd").isEmpty()) {
				return "0请填写手机号码和密码";
			}
			if (members.containsKey(mobile)) {
				return "0该手机号码已注册";
			}
			Member m = member(mobile, q.get("pwd"), q.get("userid"), q.get("email"));
			m.fields.put("Sex", q.get("sex").isEmpty() ? "-" : q.get("sex"));
			return "1注册成功";
		}
		case "addMsgbynet.asp":
			if (q.get("msg") == null || q.get("msg").trim().isEmpty()) {
				return "0请填写反馈内容";
			}
			feedback.add(new String[] { q.get("msgtype"), q.get("username"), q.get("usermobile"), q.get("msg") });
			return "1感谢您的反馈，我们会尽快处理";
		case "TestServlet":
			return flights(q.get("sc"), q.get("ec"), q.get("sd"));
		case "guoji.asp":
			return page("国际机票", cityName(q.get("sc")) + " — " + cityName(q.get("ec")) + "，出发 " + q.get("sd")
					+ (q.get("ed") == null || q.get("ed").isEmpty() ? "，单程" : "，返程 " + q.get("ed")));
		case "tejiachangepara.asp":
			return specialFares(rawQuery);
		case "action.asp":
			return alert(q);
		case "OrdersList.asp":
			return orderList(q.get("iMemberId"), q.get("OrderNo"));
		case "SubmitInputOrders.asp":
			return book(q);
		case "versioncode.html":
			return String.valueOf(versionCode);
		case "getpush": {
			Queue<String> waiting = pushes.get(q.get("key"));
			String next = waiting == null ? null : waiting.poll();
			return next == null ? "" : next;
		}
		default:
			return null;
		}
	}

	/** City names by code, from the app's city list. */
	static synchronized String cityName(String code) throws Exception {
		if (cityNames == null) {
			cityNames = new java.util.HashMap<String, String>();
			String list = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/Three2City.config")), StandardCharsets.UTF_8)
					+ new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/iThree2City.config")), StandardCharsets.UTF_8);
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("code=\"(\\w+)\" name=\"([^\"]+)\"").matcher(list);
			while (m.find()) {
				cityNames.put(m.group(1), m.group(2));
			}
		}
		return cityNames.containsKey(code) ? cityNames.get(code) : code;
	}

	/** The flights from the data file for the route on that date, in the search's JSON rows (labels of fixed length before each value). */
	static String flights(String from, String to, String date) throws Exception {
		org.json.JSONObject rows = new org.json.JSONObject();
		if (date == null || date.compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())) < 0) {
			return rows.toString();
		}
		for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/flights.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.split(" ");
			if (line.startsWith("#") || f.length < 10 || !f[0].equals(from) || !f[1].equals(to)) {
				continue;
			}
			List<String> row = new ArrayList<String>(java.util.Arrays.asList("出发地：" + cityName(f[0]), "目的地：" + cityName(f[1]),
					"出发日期：" + date, "航班号：" + f[2], "航空公司：" + f[3], "机型：" + f[4], "起飞时间：" + f[5], "到达时间：" + f[6], "", "", "", "",
					"", "机建费：" + f[7] + "元", "燃油费：" + f[8] + "元"));
			for (int i = 9; i < f.length; i++) {
				String[] fare = f[i].split(":");
				row.addAll(java.util.Arrays.asList("舱位价：" + fare[1] + "元", "折扣信息：" + fare[2], "", "舱位：" + fare[0], ""));
			}
			org.json.JSONObject cols = new org.json.JSONObject();
			for (int i = 0; i < row.size(); i++) {
				cols.put(String.valueOf(i), row.get(i));
			}
			rows.put(String.valueOf(rows.length()), cols);
		}
		return rows.toString();
	}

	/** Books the order: it goes to the order list and, unpaid, to the payment server's store under the contact's phone. */
	public static synchronized String book(Map<String, String> q) throws Exception {
		String[] from = q.get("qfcs").split(",");
		String[] to = q.get("ddcs").split(",");
		String number = "T" + (++orderIds);
		String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
		Map<String, String> o = new LinkedHashMap<String, String>(q);
		o.put("orderid", String.valueOf(orderIds));
		o.put("ordernum", number);
		o.put("orderdate", now.substring(0, 4) + "-" + now.substring(4, 6) + "-" + now.substring(6, 8));
		o.put("airkind", from.length > 1 ? "双" : "单");
		o.put("journey", cityName(from[0]) + "-" + cityName(to[0]));
		o.put("sdate", q.get("cfrq").replace(",", ", "));
		o.put("price", q.get("quanjia"));
		o.put("paystatus", "0");
		o.put("orderstatus", "已预订");
		orders.add(o);
		PayServer.addOrder(q.get("LinkMobile"), number, "机票" + o.get("journey").replace("-", "至"), q.get("hkgsmc").split(",")[0] + "航空", q.get("quanjia"), now);
		return number;
	}

	/** The cheapest discounted fare of each flight from the city, dated tomorrow: {"0":{"0":"MM-dd/A-B/text/(d折)",...}}. */
	static String specialFares(String code) throws Exception {
		org.json.JSONObject fares = new org.json.JSONObject();
		String day = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/flights.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.split(" ");
			if (line.startsWith("#") || f.length < 10 || !f[0].equals(code)) {
				continue;
			}
			String best = null;
			for (int i = 9; i < f.length; i++) {
				String discount = f[i].split(":")[2];
				if (discount.endsWith("折") && (best == null || discount.compareTo(best) < 0)) {
					best = discount;
				}
			}
			if (best != null) {
				fares.put(String.valueOf(fares.length()), day + "/" + cityName(f[0]) + "-" + cityName(f[1]) + "/" + f[3] + f[2] + "/(" + best + ")");
			}
		}
		org.json.JSONObject body = new org.json.JSONObject();
		if (fares.length() > 0) {
			body.put("0", fares);
		}
		return body.toString();
	}

	/** Adds a fare alert for a phone, or cancels a phone's alerts: "1..." done, "0message" refused. */
	static String alert(Map<String, String> q) {
		if ("cancel".equals(q.get("t"))) {
			return alerts.remove(q.get("contact")) == null ? "0该手机号码没有预约" : "1取消预约成功";
		}
		String mobile = q.get("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return "0请填写正确的手机号码";
		}
		if ("zk".equals(q.get("priceselect")) ? !q.get("zhekou").matches("[1-9]") : !q.get("price").matches("\\d+")) {
			return "0请选择折扣或填写价格";
		}
		if (q.get("sd2").compareTo(q.get("sd1")) < 0) {
			return "0最晚日期不能早于最早日期";
		}
		alerts.computeIfAbsent(mobile, k -> new java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()).add(q);
		return "1预约成功";
	}

	/** A member's orders (or the one of that number), newest first, with the pay state the payment server holds; "无记录" when none. */
	static String orderList(String member, String number) throws Exception {
		org.json.JSONObject list = new org.json.JSONObject();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Map<String, String> o = orders.get(i);
			if (o.get("iMemberId").equals(member) && (number == null || number.isEmpty() || number.equals(o.get("ordernum")))) {
				Map<String, String> paid = PayServer.order(o.get("ordernum"));
				org.json.JSONObject row = new org.json.JSONObject();
				for (String k : new String[] { "orderid", "ordernum", "orderdate", "airkind", "journey", "sdate", "price", "paystatus", "orderstatus" }) {
					row.put(k, "paystatus".equals(k) && paid != null ? paid.get("Status") : o.get(k));
				}
				list.put(String.valueOf(list.length()), row);
			}
		}
		return list.length() == 0 ? "无记录" : list.toString();
	}
}

package stubs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in payment server (billing is not rebuilt): listens on loopback at the plug-in's
 * BuyPort, PayPort1 and PayPort2, reads one XML message per connection and answers each message
 * code with the fields the client reads, from what it is sent and what it holds.
 */
public final class PayServer {
	static final String OK = "0000000000";
	static final String EMPTY_CARD = "0000000000";
	private static final Pattern DATA = Pattern.compile("<data name=\"([^\"]*)\" value=\"([^\"]*)\"/>");
	private static final SecureRandom RANDOM = new SecureRandom();

	/** A user of the payment service, by phone. */
	public static final class User {
		public String password;
		public final Map<String, String> info = new ConcurrentHashMap<String, String>();
		String csr;
		String pinflag;
		public String certificate;
		boolean verified;

		/** The bound cards in slots Cardno1..6 ("0000000000" is an empty slot). */
		List<String> cards() {
			List<String> c = new ArrayList<String>();
			for (int i = 1; i <= 6; i++) {
				String n = info.get("Cardno" + i);
				if (n != null && !n.isEmpty() && !EMPTY_CARD.equals(n)) {
					c.add(n);
				}
			}
			return c;
		}

		void setCards(List<String> c) {
			for (int i = 1; i <= 6; i++) {
				info.put("Cardno" + i, i <= c.size() ? c.get(i - 1) : EMPTY_CARD);
			}
		}
	}

	public static final Map<String, User> users = new ConcurrentHashMap<String, User>();
	/** The shared order store, by phone: the booking call adds to it, the order list reads it, a payment marks it paid. */
	public static final Map<String, List<Map<String, String>>> orders = new ConcurrentHashMap<String, List<Map<String, String>>>();
	/** Payments are answered unpaid (declined) unless a test sets this. */
	public static volatile boolean approve;
	/** Set by a test: replies carry a signature over other text, as a forged reply would. */
	public static volatile boolean forgeSignatures;
	private static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();

	/** Starts the server once per JVM (test classes may load this class more than once). */
	public static void start() throws Exception {
		synchronized (System.class) {
		if (System.getProperty("stubs.PayServer") != null) {
			return;
		}
		for (int port : new int[] { 1516, 1618, 1619 }) {
			final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			Thread t = new Thread(() -> {
				while (true) {
					try {
						Socket s = server.accept();
						new Thread(() -> serve(s)).start();
					} catch (Exception e) {
						return;
					}
				}
			});
			t.setDaemon(true);
			t.start();
		}
		System.setProperty("stubs.PayServer", "started");
		}
	}

	/** Adds an unpaid order for a phone; the date is yyyyMMddHHmmss. */
	public static void addOrder(String phone, String number, String product, String merchant, String amount, String date) {
		Map<String, String> o = new LinkedHashMap<String, String>();
		o.put("Ordernumber", number);
		o.put("Productname", product);
		o.put("Merchant", merchant);
		o.put("Transamt", amount);
		o.put("Orderdate", date);
		o.put("Status", "0");
		orders.computeIfAbsent(phone, k -> new java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()).add(0, o);
	}

	/** The order of that number, or null. */
	public static Map<String, String> order(String number) {
		for (List<Map<String, String>> list : orders.values()) {
			for (Map<String, String> o : list) {
				if (o.get("Ordernumber").equals(number)) {
					return o;
				}
			}
		}
		return null;
	}

	/** The SMS code last sent to a phone (what the user would read on the phone). */
	public static String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	private static void serve(Socket s) {
		try (Socket socket = s) {
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			String request = buf.toString("UTF-8");
			String reply = answer(request);
			socket.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static Map<String, String> fields(String text) {
		Map<String, String> f = new LinkedHashMap<String, String>();
		Matcher m = DATA.matcher(text);
		while (m.find()) {
			f.put(m.group(1), m.group(2));
		}
		return f;
	}

	static String reply(String code, String errorcode, String... pairs) {
		StringBuilder r = new StringBuilder("<business code=\"" + code + "\"><group><data name=\"Errorcode\" value=\"" + errorcode + "\"/>");
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			r.append("<data name=\"").append(pairs[i]).append("\" value=\"").append(pairs[i + 1]).append("\"/>");
		}
		return r.append("</group></business>").toString();
	}

	/** "[phone|password]" as the client encrypts it, or null. */
	static String[] credentials(String encrypted) {
		try {
			String plain = new String(ServerKeys.decrypt(encrypted), StandardCharsets.UTF_8);
			int bar = plain.indexOf('|');
			return new String[] { plain.substring(1, bar), plain.substring(bar + 1, plain.length() - 1) };
		} catch (Exception e) {
			return null;
		}
	}

	/** Appends the server's signature over the reply as its last field, as the client verifies it. */
	static String signed(String reply) throws Exception {
		int end = reply.lastIndexOf("</group>");
		return reply.substring(0, end) + "<data name=\"Signmessage\" value=\"" + ServerKeys.sign(forgeSignatures ? reply + " " : reply) + "\"/>" + reply.substring(end);
	}

	static String answer(String request) throws Exception {
		if (request.startsWith("code=")) {
			return payForm(request);
		}
		Matcher c = Pattern.compile("<business code=\"([^\"]*)\"").matcher(request);
		String code = c.find() ? c.group(1) : "";
		Map<String, String> f = fields(request);
		String phone = f.containsKey("PhoneNumber") ? f.get("PhoneNumber") : f.get("Username");
		User user = phone == null ? null : users.get(phone);
		if (SIGNED.contains(code) && (user == null || !signedBy(user, request))) {
			return reply(code, "0000002016");
		}
		switch (code) {
		case "561101":
		case "561103":
			if ("561101".equals(code) == (user != null)) {
				return reply(code, user != null ? "0000002001" : "0000002008");
			}
			smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
			return reply(code, OK, "State", user != null && "1".equals(user.info.get("activeState")) ? "1" : "0");
		case "561102": {
			String[] cred = credentials(f.get("Password"));
			String sms = smsCodes.get(phone);
			String error = user != null ? "0000002001" : sms == null ? "0000002004"
					: !sms.equals(f.get("Verifycode")) ? "0000002006" : cred == null || !phone.equals(cred[0]) ? "0000002018" : null;
			if (error != null) {
				return reply(code, error, "signFlag", "1");
			}
			smsCodes.remove(phone);
			User u = new User();
			u.password = cred[1];
			u.info.put("activeState", "0");
			u.info.put("registTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			users.put(phone, u);
			return reply(code, OK, "signFlag", "0");
		}
		case "561109": {
			String[] cred = credentials(f.get("Password"));
			if (user == null) {
				return reply(code, "0000002008");
			}
			return reply(code, cred != null && phone.equals(cred[0]) && user.password.equals(cred[1]) ? OK : "0000002018");
		}
		case "561110":
			if (user == null) {
				return reply(code, "0000002008");
			}
			if ("1".equals(user.info.get("activeState"))) {
				return reply(code, "0000002013");
			}
			for (String k : new String[] { "userName", "engName", "userIdNo", "email" }) {
				user.info.put(k, f.containsKey(k) ? f.get(k) : "");
			}
			user.info.put("Cardno1", f.containsKey("Cardno") ? f.get("Cardno") : "");
			user.csr = f.get("publicKey");
			user.pinflag = Integer.toHexString(RANDOM.nextInt());
			return reply(code, OK, "Pinflag", user.pinflag);
		case "561116":
			if (user == null || user.csr == null || !user.pinflag.equals(f.get("Pinflag"))) {
				return reply(code, "0000002016");
			}
			if (!pinBlockWellFormed(f.get("Cardpin"), user.info.get("Cardno1"))) {
				return reply(code, "0000002018");
			}
			user.certificate = ServerKeys.pem(ServerKeys.issue(user.csr.replaceAll("\\s", "")));
			user.info.put("activeState", "1");
			user.info.put("realState", "1");
			String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			user.info.put("activeTime", now);
			user.info.put("realTime", now);
			return reply(code, OK, "signCertPem", user.certificate.replace("\n", "&#10;"));
		case "561120": {
			if (user == null) {
				return reply(code, "0000002008");
			}
			user.setCards(user.cards());
			String[] pairs = new String[user.info.size() * 2];
			int i = 0;
			for (Map.Entry<String, String> e : user.info.entrySet()) {
				pairs[i++] = e.getKey();
				pairs[i++] = e.getValue();
			}
			return reply(code, OK, pairs);
		}
		case "561111": {
			String[] old = credentials(f.get("oldPassword"));
			String[] changed = credentials(f.get("newPassword"));
			if (old == null || changed == null || !phone.equals(changed[0]) || !user.password.equals(old[1])) {
				return reply(code, OK, "Editflag", "1");
			}
			user.password = changed[1];
			return reply(code, OK, "Editflag", "0");
		}
		case "561115":
			user.certificate = ServerKeys.pem(ServerKeys.issue(f.get("publicKey").replaceAll("\\s", "")));
			return reply(code, OK, "signCertPem", user.certificate.replace("\n", "&#10;"));
		case "561121":
			if (user == null || !user.cards().contains(f.get("Cardno"))) {
				return reply(code, "0000002008");
			}
			if (!pinBlockWellFormed(f.get("Cardpin"), f.get("Cardno"))) {
				return reply(code, "0000002018");
			}
			user.certificate = ServerKeys.pem(ServerKeys.issue(f.get("publicKey").replaceAll("\\s", "")));
			return reply(code, OK, "signCertPem", user.certificate.replace("\n", "&#10;"));
		case "561117": {
			if (user == null) {
				return reply(code, "0000002008");
			}
			user.setCards(user.cards());
			String[] pairs = new String[12];
			for (int i = 1; i <= 6; i++) {
				pairs[2 * i - 2] = "Cardno" + i;
				pairs[2 * i - 1] = user.info.get("Cardno" + i);
			}
			return reply(code, OK, pairs);
		}
		case "561114":
		case "561118": {
			List<String> cards = user.cards();
			String card = f.get("Cardno");
			boolean add = "561114".equals(code);
			if (add ? card == null || card.isEmpty() || cards.contains(card) || cards.size() == 6 : cards.size() < 2 || !cards.remove(card)) {
				return reply(code, OK, "Editflag", "1");
			}
			if (add) {
				cards.add(card);
			}
			user.setCards(cards);
			return reply(code, OK, "Editflag", "0");
		}
		case "561105": {
			String sms = smsCodes.get(phone);
			String id = user == null ? null : user.info.get("userIdNo");
			boolean match = sms != null && sms.equals(f.get("Verifycode")) && id != null && id.endsWith(f.get("Useridnu"));
			for (String card : user == null ? new ArrayList<String>() : user.cards()) {
				user.verified |= match && card.endsWith(f.get("Cardno"));
			}
			return reply(code, user == null ? "0000002008" : user.verified ? OK : "0000002010");
		}
		case "561104":
		case "561106": {
			String[] cred = credentials(f.get("Password"));
			String sms = smsCodes.get(phone);
			boolean allowed = user != null && ("561104".equals(code) ? sms != null && sms.equals(f.get("Signcode")) : user.verified);
			if (!allowed || cred == null || !phone.equals(cred[0])) {
				return reply(code, user == null ? "0000002008" : "0000002006");
			}
			smsCodes.remove(phone);
			user.verified = false;
			user.password = cred[1];
			return reply(code, OK);
		}
		case "561601": {
			List<Map<String, String>> list = orders.containsKey(phone) ? orders.get(phone) : new ArrayList<Map<String, String>>();
			if (list.isEmpty()) {
				return signed(reply(code, "0000001003"));
			}
			int size = Integer.parseInt(f.get("pageSize"));
			int page = Integer.parseInt(f.get("Subflag"));
			List<Map<String, String>> rows = list.subList(Math.min((page - 1) * size, list.size()), Math.min(page * size, list.size()));
			return signed(reply(code, OK, "TotalCount", String.valueOf(list.size()), "TotalPage",
					String.valueOf((list.size() + size - 1) / size), "ORDERS", rows.toString().replaceAll("^\\[|\\]$", "")));
		}
		case "560601": {
			Map<String, String> o = order(f.get("Ordernumber"));
			if (o == null || !phone.equals(f.get("PhoneNumber")) || !orders.get(phone).contains(o)) {
				return signed(reply(code, "0000002008"));
			}
			if ("1".equals(o.get("Status"))) {
				return signed(reply(code, "0000001005"));
			}
			String query = "Ordernumber=" + o.get("Ordernumber") + "&PhoneNumber=" + phone;
			return signed(reply(code, OK, "Payurl", "127.0.0.1:1619&code=560602&" + query + "&Signmessage=" + ServerKeys.sign(query)));
		}
		case "BNK002": {
			Map<String, String> o = order(f.get("Ordernumber"));
			if (o == null || !user.cards().contains(f.get("Cardno"))) {
				return reply(code, "0000002008");
			}
			if (approve) {
				o.put("Status", "1");
			}
			return reply(code, OK, "Ordernumber", o.get("Ordernumber"), "Productname", o.get("Productname"), "Transamt",
					o.get("Transamt"), "Merchant", o.get("Merchant"), "Orderdate", o.get("Orderdate"), "Transdate",
					new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "Payresult", approve ? "0" : "1");
		}
		default:
			return reply(code, "0000001001");
		}
	}

	private static final List<String> SIGNED = java.util.Arrays.asList("561111", "561115", "561118", "561114", "BNK002");

	/** The pay host's answer to "code=560602&Ordernumber=..&PhoneNumber=..": the order and the user's cards, as k=v&k=v. */
	static String payForm(String request) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		for (String pair : request.split("&")) {
			q.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		Map<String, String> o = order(q.get("Ordernumber"));
		User user = users.get(q.get("PhoneNumber"));
		if (o == null || user == null) {
			return "Errorcode=0000002008";
		}
		StringBuilder r = new StringBuilder("Errorcode=" + OK + "&Paynumber=P" + o.get("Ordernumber"));
		for (Map.Entry<String, String> e : o.entrySet()) {
			r.append('&').append(e.getKey()).append('=').append(e.getValue());
		}
		r.append("&Productdes=").append(o.get("Productname"));
		List<String> cards = user.cards();
		for (int i = 0; i < cards.size(); i++) {
			r.append("&Cardno").append(i + 1).append('=').append(cards.get(i));
		}
		return r.toString();
	}

	/** Whether the request's Signmessage signs the rest of its text under the user's certificate key. */
	static boolean signedBy(User user, String request) {
		try {
			Matcher m = Pattern.compile("<data name=\"Signmessage\" value=\"([^\"]*)\"/>").matcher(request);
			java.security.cert.Certificate cert = java.security.cert.CertificateFactory.getInstance("X.509")
					.generateCertificate(new java.io.ByteArrayInputStream(user.certificate.getBytes(StandardCharsets.US_ASCII)));
			return m.find() && ServerKeys.verify(cert.getPublicKey(), request.substring(0, m.start()) + request.substring(m.end()), m.group(1));
		} catch (Exception e) {
			return false;
		}
	}

	/** The PIN block (ISO 9564 format 0 under the card number) decrypts and holds 4 to 12 digits. */
	static boolean pinBlockWellFormed(String cardpin, String card) {
		try {
			byte[] block = ServerKeys.decrypt(cardpin);
			String digits = String.format("%13s", card).replace(' ', '0');
			String pan = "0000" + digits.substring(digits.length() - 13, digits.length() - 1);
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				hex.append(String.format("%02X", (block[i] ^ Integer.parseInt(pan.substring(2 * i, 2 * i + 2), 16)) & 0xff));
			}
			int len = Integer.parseInt(hex.substring(0, 2), 16);
			return len >= 4 && len <= 12 && hex.substring(2, 2 + len).matches("\\d+");
		} catch (Exception e) {
			return false;
		}
	}
}

package stubs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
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
	private static final Pattern DATA = Pattern.compile("<data name=\"([^\"]*)\" value=\"([^\"]*)\"/>");
	private static final SecureRandom RANDOM = new SecureRandom();

	/** A user of the payment service, by phone. */
	public static final class User {
		public String password;
		public final Map<String, String> info = new ConcurrentHashMap<String, String>();
		String csr;
		String pinflag;
		public String certificate;
	}

	public static final Map<String, User> users = new ConcurrentHashMap<String, User>();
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

	static String answer(String request) throws Exception {
		Matcher c = Pattern.compile("<business code=\"([^\"]*)\"").matcher(request);
		String code = c.find() ? c.group(1) : "";
		Map<String, String> f = fields(request);
		String phone = f.containsKey("PhoneNumber") ? f.get("PhoneNumber") : f.get("Username");
		User user = phone == null ? null : users.get(phone);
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
			String[] pairs = new String[user.info.size() * 2];
			int i = 0;
			for (Map.Entry<String, String> e : user.info.entrySet()) {
				pairs[i++] = e.getKey();
				pairs[i++] = e.getValue();
			}
			return reply(code, OK, pairs);
		}
		default:
			return reply(code, "0000001001");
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

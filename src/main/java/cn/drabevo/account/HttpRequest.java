package cn.drabevo.account;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One exchange with the payment server over a plain TCP socket, in UTF-8: the request goes out,
 * the output is shut, and the reply is read to its end. The exchange runs once, here, and its
 * reply is kept; a failure gives "".
 */
public class HttpRequest {
	/**
	 * In milliseconds, used both for connecting and for each blocking read.
	 */
	private static final int TIMEOUT = 20000;
	private String response = "";

	/**
	 * A missing or non-numeric "BuyPort" throws NumberFormatException out of this constructor.
	 */
	public HttpRequest(Context ctx, String body) {
		this(ConfigStore.getConfig("BuyIP"), Integer.parseInt(ConfigStore.getConfig("BuyPort")), ctx, body);
	}

	public HttpRequest(String ip, int port, Context ctx, String body) {
		// A null body makes no connection, and getResponse gives "".
		if (body == null) {
			return;
		}
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(ip, port), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			OutputStream out = socket.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.flush();
			// Shutting the output marks the request as complete for the server. The loop below
			// ends only when the server closes its side, or when a read waits 20 s.
			socket.shutdownOutput();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			response = reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}

	public String getResponse() {
		return response;
	}
}

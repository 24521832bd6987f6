package cn.drabevo.common.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Reads a whole UTF-8 text. */
public final class ContentReader {

	public static String readText(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		StringBuilder text = new StringBuilder();
		// readLine drops line breaks, so each line gets '\n' back. "\r\n" becomes "\n", and a last
		// line without a break gains one.
		for (String line; (line = reader.readLine()) != null;) {
			text.append(line).append('\n');
		}
		// Closing the reader also closes in.
		reader.close();
		return text.toString();
	}
}

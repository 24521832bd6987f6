/*
 * Thin helpers over Capture: Two returns the first two fields of captured rows using a 15-second
 * read timeout, and Content returns a page's raw text.
 */
package com.ln2.guoji;

import java.util.ArrayList;
import java.util.List;

public class GetData {
	public static ArrayList<String[]> Two(String url,String moban){
		ArrayList<String[]> qArrayList = new ArrayList<String[]>();
		Capture qCapture = new Capture();
		List<String[]> qList = qCapture.getList(url, moban,15000);
		// The loop stops at size()-1, so the last captured row is left out, and an empty result
		// gives an empty list. Each row kept must have at least two fields.
		for (int i = 0; i < qList.size()-1; i++) {
				String[] qStrings={qList.get(i)[0],qList.get(i)[1]};
				qArrayList.add(qStrings);
		}
		return qArrayList;
	}
	public static String Content(String url){
		Capture qCapture =new Capture();
		return qCapture.getContent(url);
	}

}

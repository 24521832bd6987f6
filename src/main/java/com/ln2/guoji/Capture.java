/*
 * Fetches a web page through DateSource and turns it into text or rows of fields with CaptureUtil.
 * The two getList overloads differ only in the read timeout passed to DateSource. When the full
 * template finds no rows, getList retries with a shorter template.
 */
package com.ln2.guoji;

import java.util.ArrayList;
import java.util.List;

public class Capture {
	private static final long serialVersionUID = 1L;

	//获得网页内容方法
	public String getContent(String url){
		String content = "";
		DateSource ds = new DateSource();
		// httpRequest returns null when the connection cannot be made, and webPageContent then
		// returns an empty string, so failures show up as "" rather than as an exception.
		content = ds.webPageContent(ds.httpRequest(url));
		return content;
	}
	//获得内容list方法  
	public List<String[]> getList(String url,String regex){
		List<String[]> list = new ArrayList<String[]>();
		String content;
		DateSource ds = new DateSource();
		content = ds.webPageContent(ds.httpRequest(url));
		
		list = new CaptureUtil().sourceToList(content, regex);
		// getNewRegex shortens the template to the span from the '<' before the first &need; to
		// the '>' after the last &need;, so the retry drops the surrounding context that stopped
		// the full template from matching.
		if(list==null||list.size()==0){			
			String newRegex = CaptureUtil.getNewRegex(regex);
			list = new CaptureUtil().sourceToList(content, newRegex);
		}
		return list;
	}
	//指定超时时间
	public List<String[]> getList(String url,String regex,int timeout){
		List<String[]> list = new ArrayList<String[]>();
		String content;
		DateSource ds = new DateSource();
		content =ds.webPageContent(ds.httpRequest(url,timeout));
		
		list = new CaptureUtil().sourceToList(content, regex);
		if(list==null||list.size()==0){			
			String newRegex = CaptureUtil.getNewRegex(regex);
			list = new CaptureUtil().sourceToList(content, newRegex);
		}		
		return list;
	}
	
}

/*
 * Downloads web pages over HttpURLConnection and decodes them into strings, choosing among utf-8,
 * gbk and gb2312. httpRequest opens a connection with a read timeout and a browser User-Agent.
 * webPageContent reads it, picking a charset from the Content-Type header and then from charset=
 * markers in the page body. Failures are printed and yield null or "" instead of throwing.
 */
package com.ln2.guoji;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateSource{  
	/**
	 * Used only to get the package name for log messages.
	 */
	private static final DateSource dateSource = new DateSource();	
	/**
	 * Read timeout in milliseconds (15 seconds); only the read timeout is set, not the connect
	 * timeout.
	 */
	private static final int TIMEOUT = 15000;
	
	public HttpURLConnection httpRequest(String url){
		//默认读取超时15秒		
		return httpRequest(url,TIMEOUT);
	}
	
	public HttpURLConnection httpRequest(String url,int timeout){
		HttpURLConnection huc = null;
		try {
			// openConnection does not connect yet; the request goes out when webPageContent asks
			// for the content type. On failure huc stays null.
			huc = (HttpURLConnection) new URL(url).openConnection();	
			huc.setReadTimeout(timeout);
			huc.setRequestProperty("User-Agent","Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
		} catch (MalformedURLException e) {
			System.out.println(dateSource.getClass().getPackage().getName()+".DateSource.httpRequest异常,请检测URL:"+url+"网络地址是否正常");
		} catch (IOException e) {
			System.out.println(dateSource.getClass().getPackage().getName()+".DateSource.httpRequest异常,请检测网络连接是否正常");
		}	
		return huc;
	}
	public String webPageContent(HttpURLConnection huc){
		String content = "";
		if(huc==null)
			return content;
		String encode = "utf-8";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream in =null;
		try {	
			String str = huc.getContentType();			
			// A null or blank Content-Type returns "" without reading the body.
			if(str!=null&&!str.trim().equals("")){
				//获得encode模式
				if(str.toLowerCase().indexOf("utf-8")==-1){
					encode ="gbk";
					if(str.toLowerCase().indexOf("gb")==-1)
						encode = "gb2312";
				}
			}else{
				return content;
			}
			in = huc.getInputStream();//io流
			byte[] b = new byte[1024];
			int len = 0;
			//将网络输入流转换成ByteArray
			while((len=in.read(b,0,b.length))!=-1){				
				baos.write(b,0,len);
				baos.flush();
			}			
			//转换成字符串
			byte[] bytes = baos.toByteArray();
			content =new String(bytes,encode);
			//获得utf-8和gb编码的位置
			if(encode.equals("gb2312")){
				int utf8 = content.indexOf("charset=utf-8");
				int gb = content.indexOf("charset=gb");		
				//若utf-8不存在
				if(utf8==-1){
					content = new String(bytes,"gbk");
				}
				//若gb不存在而utf-8存在
				else if(gb==-1){
					content = new String(bytes,"utf-8");
				}
				//若gb和utf-8都存在
				else if(utf8>gb){
					content = new String(bytes,"gbk");
				}
			}
		}catch(IOException e){
			System.out.println(dateSource.getClass().getPackage().getName()+".DateSource.webPageContent异常,请检测网络连接是否正常");
		}catch (Exception e) {
			System.out.println(dateSource.getClass().getPackage().getName()+".DateSource.webPageContent异常,请检测网络连接是否正常");
			e.printStackTrace();
		}finally{
			try {
				if(baos!=null)
					baos.close();
				if(in!=null)
					in.close();
			} catch (IOException e) {
				System.out.println(dateSource.getClass().getPackage().getName()+".DateSource.webPageContent异常,关闭流出错");
			}
		}
		return content;
	}
	public InputStream getInputStream(HttpURLConnection huc) throws IOException{
		return huc.getInputStream();
	}
	//测试方法
	public static void main(String[] args) {
		DateSource d = new DateSource();
		String content = d.webPageContent(d.httpRequest("http://laputa.china.alibaba.com/offer/ajax/OfferDesc.do?offerId=1114209338&callback=1"));
		content = content.replaceAll("\n", "");
		content = content.replaceAll("\r", "");
		content = content.replaceAll("\\\\", "");
		System.out.println(content);
		List<String> list  =  new ArrayList<String>();
		list = getList(content, "src=\".*?\"");
		for (int i = 0; i < list.size(); i++) {
			String nnm = list.get(i).replaceAll("src=\"(.*?)\"", "$1");
			System.out.println(nnm);
		}
	}
	/**
	 * Collects each distinct full match of regex in order of first appearance; duplicates are
	 * removed with a linear list search.
	 */
	public static List<String> getList(String content,String regex){
		List<String> list = new ArrayList<String>();
		Pattern pattern = Pattern.compile(regex,Pattern.MULTILINE);
		Matcher matcher = pattern.matcher(content);
		System.out.println();
		while(matcher.find()){
			if(!list.contains(matcher.group()))
				list.add(matcher.group());
		}
		return list;
	}
}

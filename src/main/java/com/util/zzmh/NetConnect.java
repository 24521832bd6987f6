/*
 * Builds a query URL from route and date parameters, fetches it with an HTTP GET, and hands a 200
 * response's JSON body to CTArrayList, which turns it into rows of strings. A URL must be set with
 * either setURL before getInfo is called, and the last rows stay in hbInfo until cleararray.
 */
package com.util.zzmh;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NetConnect
{

    private String baseUrl = "http://api.example/TestServlet?";
	/**
	 * The key argument is ignored and the current base is returned.
	 */
	public String getBaseURL(String key)
	{
		return baseUrl;
	}
	public void setBaseURL(String baseUrl)
	{
		this.baseUrl = baseUrl;
	}
	private String url;
	public void setURL(String startCode, String endCode, String startDate, String endDate, String showRound, String from, String to)
	{
		// Parameters are appended as given, and a later setBaseURL only affects URLs built after
		// it.
		url = baseUrl + "sc=" + startCode + "&ec=" + endCode + "&sd="+ startDate + "&ed=" + endDate + "&showround=" + showRound + "&f=" + from + "&t=" + to;
		
	}
	public void setURL(String url)
	{
		this.url = url;
		
	}
	
	String showRound;
	String startCode;
	String endCode;
	String startDate;
	String endDate;
	String from;
	String to;
	String unit;
	public String result;
	public ArrayList<ArrayList<String>> getInfo()
	{  
		Log.v("url", url);
		try
		{
	        HttpClient hc= new DefaultHttpClient();  //获取一个HttpClient对象  
	        HttpGet hg=new HttpGet(url);  //创建HttpGet对象。  
	        HttpResponse hr = hc.execute(hg);       //使用HttpClient对象执行Get请求。发送Http请求  
	        //获取服务器响应的应答正文  
	        if(hr.getStatusLine().getStatusCode()==200){  
	            result = EntityUtils.toString(hr.getEntity());  
	            Log.v("NetConnect",result);  
	           
	            jo = new JSONObject(result); //获取JSONObect对象  
	            CTArrayList arraylist_result = new CTArrayList(jo);
	            hbInfo = arraylist_result.getArrayList();
	        }  
	        if(hc!=null) hc.getConnectionManager().shutdown();  
	
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any exception, including a malformed JSON body, gives null instead of earlier rows.
			return null;
		}
		return hbInfo;
		
	}
	private ArrayList<ArrayList<String>> hbInfo;
	private JSONObject jo;
	public ArrayList<ArrayList<String>> getHbInfo(){return hbInfo;}
	public void cleararray(){
		// Calling this again before getInfo refills hbInfo throws NullPointerException.
		hbInfo.clear();
		hbInfo=null;
	}

}

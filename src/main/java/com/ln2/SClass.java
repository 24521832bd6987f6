/*
 * Sends an HTTP GET and returns the response body as a string: null for a non-200 status, "" if
 * any exception occurs, and the body otherwise. The body is logged only when Debug_State is true.
 * URL is a shared base prefix for callers to build addresses from.
 */
package com.ln2;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SClass {
	public static String URL = "http://interface.push.example:";
	public static boolean Debug_State = false;
	public static String Debug_Tag = "PUSH_DEBUG";
	public static String getStr(String url) {
		String result = null;
		String urlAddress = url;
		try {
			HttpClient hc = new DefaultHttpClient();
			HttpGet hg = new HttpGet(urlAddress);
			
			HttpResponse hr = hc.execute(hg);
			if (hr.getStatusLine().getStatusCode() == 200)//响应成功
			{
				//获得结果返回
				result = EntityUtils.toString(hr.getEntity());
				if(Debug_State)
					Log.v("NetConnect", result);
			}
			if(hc!=null)
			{
				// Shutting down releases the connections this one-off client holds.
				hc.getConnectionManager().shutdown();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		
		return result;
	}
}

package com.ln2.tejiajp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//解析JSON，向ArrayList<ArrayList<String>> hbInfo里添加元素
public class CTArrayList {
	ArrayList<ArrayList<String>> hbInfo = new ArrayList<ArrayList<String>>();
	JSONObject jo;
	ArrayList<String> first;
	
	CTArrayList(JSONObject jo_all){
		for(int i=0; i<jo_all.length(); i++){
			try {
				// Keys must be consecutive from "0". A missing key throws JSONException, which
				// skips that row.
				jo=new JSONObject(jo_all.get(""+(i)).toString());
				first= new ArrayList<String>();
				for(int j=0;j<jo.length();j++){
						first.add(j, jo.getString(""+j));
				}
				// appended, so the rows after a skipped one follow on in the list
				hbInfo.add(first);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public ArrayList<ArrayList<String>> getArrayList(){
		return hbInfo;
	}
}

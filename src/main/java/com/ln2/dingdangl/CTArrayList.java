/*
 * Converts an order-list JSON object, whose members are keyed "0", "1", and so on up to its length
 * minus one, into rows of nine strings in a fixed order: orderid, ordernum, orderdate, airkind,
 * journey, sdate, price, paystatus, orderstatus.
 */
package com.ln2.dingdangl;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CTArrayList {

	ArrayList<ArrayList<String>> hbInfo=new ArrayList<ArrayList<String>>();
	JSONObject jo;
	ArrayList<String> first;
	CTArrayList(JSONObject jo_all){
		for(int i=0;i<jo_all.length();i++){
			try {
				// A missing index key or any missing field throws JSONException, so that record is
				// skipped and later ones are still read.
				jo =new JSONObject( jo_all.get(i+"").toString());
				first = new ArrayList<String>();
				first.add(0,jo.getString("orderid"));
				first.add(1,jo.getString("ordernum"));
				first.add(2,jo.getString("orderdate"));
				first.add(3,jo.getString("airkind"));
				first.add(4,jo.getString("journey"));
				first.add(5,jo.getString("sdate"));
				first.add(6,jo.getString("price"));
				first.add(7,jo.getString("paystatus"));
				first.add(8,jo.getString("orderstatus"));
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

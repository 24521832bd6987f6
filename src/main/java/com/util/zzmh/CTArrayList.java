package com.util.zzmh;

import android.util.Log;

import com.ln2.ResultForQuery.MyApplication2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CTArrayList {
	ArrayList<ArrayList<String>> hbInfo = new ArrayList<ArrayList<String>>();
	JSONObject jo;
	ArrayList<String> first;
	public CTArrayList(JSONObject jo_all) {
		String airportTax = null;
		String fuelTax = null;
		// Rows are keyed "0", "1", ... and columns the same way; a row that fails to parse is
		// skipped and the rows after it follow on in the list.
		for (int i = 0; i < jo_all.length(); i++) {
			try {
				jo = new JSONObject(jo_all.get("" + i).toString());
				first = new ArrayList<String>();
				for (int j = 0; j < jo.length(); j++)
					first.add(j, jo.getString("" + j));

				Log.d("Sy", "截取的数据在转换之前===>"+jo.getString("14"));
				Log.d("Sy", "截取的数据在转换之前===>"+jo.getString("13"));
				airportTax = jo.getString("13");
				fuelTax = jo.getString("14");
				hbInfo.add(first);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// With no row parsed the list stays empty and the fees are left as they were.
		if (airportTax == null || fuelTax == null) {
			return;
		}
		// Uses the fields "13" and "14" of the last row parsed; drops the first four characters
		// and the last one, so each must be longer than five characters.
		int inf = Integer.valueOf(airportTax.substring(4, airportTax.length()-1));
		int sur = Integer.valueOf(fuelTax.substring(4, fuelTax.length()-1));
		Log.d("Sy", "截取的数据===>" + inf);
		Log.d("Sy", "截取的数据===>" + sur);
		// The sum of the two numbers goes into MyApplication2.Infrastructure_fuel, so the last row
		// in the response sets that value.
		int inf_sur = inf+sur;
		MyApplication2.Infrastructure_fuel = inf_sur;
		Log.d("Sy", "基建燃油费是===>" + inf_sur);
	}
	public ArrayList<ArrayList<String>> getArrayList() {
		return hbInfo;
	}

}

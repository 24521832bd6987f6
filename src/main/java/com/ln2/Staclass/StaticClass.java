/*
 * Holds app-wide state in static fields: the logged-in user's profile, default route codes, and
 * the city list read from the asset Three2City.config. getcitys parses that asset into GNList and
 * city, then groups the names by initial letter into pxcity through putdy. get3code and getcity
 * build an instance map from city name to code, which show3code reads. That map is per instance,
 * so show3code only works on an object whose get3code or getcity has already run.
 */
package com.ln2.Staclass;

import android.content.Context;

import com.ln2.getproperties.Guonei_class;
import com.ln2.getproperties.PullPaseXML;
import com.ln2.guonei.city.Change;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaticClass {
	
	
	
	public static String UserID="";
	public static String LoginName="";
	public static String MobilPhone="";
	public static String JiFen="";
	public static String HuaFeiJiFen="";
	public static String Tel="";
	public static String Tel_Title="";
	public static String ChuanZhen="";
	public static String ChuanZhen_Title="";
	public static String E_Mail="";
	public static String IDCard="";
	public static String Register_Time="";
	public static String Sex="";
	public static String Address="";
	public static String PostCode="";
	public static String TrueName="";
	public static String TrueID_No="";
	public static String TrueMobile="";
	public static String TrueEmail="";
	public static String TrueBaoXian="0";
	public static String TrueOrderID="";
	public static String go3city="SZX";
	public static String to3city="PEK";


	public static short onlyonce = 0;
	
	
	
	
	public static List<Guonei_class> GNList;
	
	/**
	 * Filled by getcitys and getcity; neither clears it, so each call appends the names again.
	 */
	public static ArrayList<String> city=new ArrayList<String>();
	public static ArrayList<ArrayList<String>> pxcity=new ArrayList<ArrayList<String>>(21);
	 /**
	  * Holds 21 letters with no I, O, U or V; pxcity index i holds the cities for alphatable[i].
	  */
	 public  static  String alphatable[]={"A","B","C","D","E","F","G","H","J","K","L","M","N","P","Q","S","T","W","X","Y","Z"};
	InputStream is;
	String code3=null;
	HashMap<String,String> to3code=new HashMap<String, String>();

	
	public void getcitys(Context context)
	{
		try {
			
			is =context.getResources().getAssets().open("Three2City.config");
			GNList=PullPaseXML.parseXml(is);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	
       for(Guonei_class cy:GNList)
       {
    	     city.add(cy.getValue());
    	 }
       putdy(city, alphatable);
	}
	
	
	
	
	/**
	 * Read by ResultForQuery to choose the checked tab and to scroll its footer.
	 */
	public static boolean comeFormTJJP=false;
	



	


	public void putdy(ArrayList<String> city,String[] zimu)
	{
		Change change=new Change();
		// One group is appended per letter, in table order, even when it is empty; names whose
		// String2Alpha result matches no letter are dropped.
		for(int i=0;i<zimu.length;i++)
		{
			ArrayList<String> temp=new ArrayList<String>();
			for (String j : city) {
				if(change.String2Alpha(j).equals(zimu[i]))
					{
					       temp.add(j);
					}
					
			}
			
			pxcity.add(temp);
		}
	}
	
	public void get3code(Context context)
	{
		
		int length=GNList.size();
		for (int i=0; i<length;i++)		

		{
			// Maps each city name to its key; a repeated name keeps the key of its last entry.
			to3code.put(GNList.get(i).getValue().toString(), GNList.get(i).getKey().toString());
		}
	
	}
	
	public void getcity(Context context,List<Guonei_class> GNList,ArrayList<String> city)
	{
		try {
			
			InputStream is = context.getAssets().open("Three2City.config");
			// The parsed list replaces only the parameter, so StaticClass.GNList and the caller's
			// list are left as they were.
			GNList=PullPaseXML.parseXml(is);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	
       for(Guonei_class cy:GNList)
       {
    	     city.add(cy.getValue());
       }
       get3code(context, GNList);
	}
	
	
		
	public void get3code(Context context,List<Guonei_class> GNList)
	{
		
		int length=GNList.size();
		for (int i=0; i<length;i++)		
		{
			to3code.put(GNList.get(i).getValue().toString(), GNList.get(i).getKey().toString());
		}
		
		
	
	}
	
	public String show3code(String whichcity)
	{
		// A name not in to3code yields null, so the call throws a NullPointerException.
		return to3code.get(whichcity).toString();
	}
	
	
	/** Sets the user fields from the login reply, split on "/". */
	public static void setUser(String[] info)
	{
		// info needs at least 15 entries; extra entries are ignored.
		UserID = info[0];
		LoginName = info[1];
		MobilPhone = info[2];
		JiFen = info[3];
		HuaFeiJiFen = info[4];
		Tel = info[5];
		Tel_Title = info[6];
		ChuanZhen = info[7];
		ChuanZhen_Title = info[8];
		E_Mail = info[9];
		IDCard = info[10];
		Register_Time = info[11];
		Sex = info[12];
		Address = info[13];
		PostCode = info[14];
	}
}

/*
 * Renders the nine-column order rows into dingdan_detail_child list items, reading cells by index:
 * 3 picks the one-way ("单") or round-trip ("双") layout, 4 is the journey, 5 the travel date text,
 * 6 the price and 7 the pay status. Rows come from DingdanDetail, which gets them from the query
 * screen.
 */
package com.ln2.dingdangl;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ln2.R;

import java.util.ArrayList;

public class DdAdatper extends BaseAdapter {
	ArrayList<ArrayList<String>>  ddInfo = new ArrayList<ArrayList<String>>();
	Context context;
	private LayoutInflater mInflater; 
	public DdAdatper (Context ct,ArrayList<ArrayList<String>> list){
		context = ct;
		ddInfo = list;
		mInflater = LayoutInflater.from(context);
		
		for(int i=0;i<ddInfo.size();i++)
		for(int j=0;j<ddInfo.get(i).size();j++)
			Log.v("第"+i+"个 第"+j, ddInfo.get(i).get(j).toString());
	}
	
	@Override
	public int getCount() {
		return ddInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return ddInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		  // Views are recycled, so every visibility and text that a branch relies on must be set
		  // again inside that branch.
		  if (convertView == null) {
          	convertView = mInflater.inflate(R.layout.dingdan_detail_child, null); 
          }
		 
		  TextView city1 = (TextView) convertView.findViewById(R.id.city_1);
		  TextView city2 = (TextView) convertView.findViewById(R.id.city_2);
		  TextView zfzt = (TextView) convertView.findViewById(R.id.zfzt);
		  TextView date1 = (TextView) convertView.findViewById(R.id.date_1);
		  TextView date2 = (TextView) convertView.findViewById(R.id.date_2);
		  TextView money = (TextView) convertView.findViewById(R.id.money);
		  TextView cf2 = (TextView) convertView.findViewById(R.id.cf2);
		  
		  if(ddInfo.get(position).get(3).toString().equals("单")){
			  
			  city2.setVisibility(View.GONE);
			  date2.setVisibility(View.GONE);
			  cf2.setVisibility(View.GONE);
			  city1.setText(ddInfo.get(position).get(4)+"(单)");
			  // Pay status "0" shows unpaid, and any other value shows paid.
			  zfzt.setText(ddInfo.get(position).get(7).equals("0")?"未支付":"已支付");
			  date1.setText(ddInfo.get(position).get(5));
			  money.setText("￥"+ddInfo.get(position).get(6));
			  
		  }else if(ddInfo.get(position).get(3).toString().equals("双")){
			  
			  // The journey is split by position: the first two characters are the departure city,
			  // the third is a separator and the rest is the destination. For "ABxCD", the return
			  // line at 119 shows "CDxAB".
			  String cf = ddInfo.get(position).get(4).substring(0, 2);
			  String JJ = ddInfo.get(position).get(4).substring(2, 3).toString();
			  String mdd = ddInfo.get(position).get(4).substring(3);
			  // These are made visible again because a recycled view may come from a one-way row
			  // that hid them.
			  city2.setVisibility(View.VISIBLE);
			  date2.setVisibility(View.VISIBLE);
			  cf2.setVisibility(View.VISIBLE);
			  
			  city1.setText(ddInfo.get(position).get(4)+"(双)");
			  city2.setText(mdd+JJ+cf);
			  zfzt.setText(ddInfo.get(position).get(7).equals("0")?"未支付":"已支付");
			  // The sdate cell holds both dates: characters 0 to 9 are the outbound date,
			  // characters 10 and 11 are skipped, and the text from index 12 on is the return
			  // date. A value shorter than 12 characters throws here.
			  date1.setText(ddInfo.get(position).get(5).substring(0, 10));
			  date2.setText(ddInfo.get(position).get(5).substring(12));
			  money.setText("￥"+ddInfo.get(position).get(6));
		  }
		
		return convertView;
	}

}

/*
 * Shows the flights found for a searched route as a list, reading route and dates from the
 * launching intent and rows from the shared Guonei.hbInfo table. onCreate fills the header, wires
 * listeners through setListeners, then builds the adapter in resultForQuery, where
 * setDateForAdapter turns each row of string fields into the map the adapter binds. The sort
 * buttons copy Guonei.hbInfo into a local list, sort it with ComparatorPrice or ComparatorTime and
 * refill dataResultForQuery in place, so item clicks index that same local list to pass the chosen
 * row to DetailedInfo. A delayed handler message scrolls the footer bar when
 * StaticClass.comeFormTJJP is set.
 */
package com.ln2.ResultForQuery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;
import com.ln2.Staclass.StaticClass;
import com.ln2.guonei.Guonei;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ResultForQuery extends EasaaActivity {
	String sCity = null;
	String dCity = null;
	String sDate = null;
	String eDate = null;
	/**
	 * True only when Guonei.OpenTodate is set and isGo is true; it is passed on to DetailedInfo
	 * with each click.
	 */
	boolean isRound = false;
	boolean isGo = true;

	ListView lVResultForQuery = null;
	TextView curDay;
	TextView tvWhere;
	Button btnSortByTime;
	Button btnSortByPrice;
	/**
	 * Backing list of the adapter; setDateForAdapter clears and refills this same object so
	 * notifyDataSetChanged sees the new rows.
	 */
	ArrayList<HashMap<String, Object>> dataResultForQuery = null;

	private SimpleAdapter adapterResultForQuery = null;
	PublicClass pc;
	HorizontalScrollView footScrollView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.app.MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.item_list);

		lVResultForQuery = (ListView) findViewById(R.id.listView_MH);
		curDay = (TextView) findViewById(R.id.curDay);
		tvWhere = (TextView) findViewById(R.id.tV01);
		btnSortByTime = (Button) findViewById(R.id.btnTime);
		btnSortByPrice = (Button) findViewById(R.id.btnPrice);
		footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);
		dataResultForQuery = new ArrayList<HashMap<String, Object>>();
		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		// When comeFormTJJP is set, the fourth tab id is checked and sethsc scrolls the footer
		// after a short delay.
		if (!StaticClass.comeFormTJJP) {
			PublicClass.icon.check(PublicClass.id[0]);
		} else {
			PublicClass.icon.check(PublicClass.id[3]);
			sethsc();
		}
		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);
		pc = new PublicClass(this);
		Intent intentResultForQuery = getIntent();
		Bundle bundleResultForQuery = intentResultForQuery.getExtras();
		
		// The launching intent must carry extras; a missing isGo reads as false.
		sCity = bundleResultForQuery.getString("sCity");
		dCity = bundleResultForQuery.getString("dCity");
		sDate = bundleResultForQuery.getString("sDate");
		eDate = bundleResultForQuery.getString("eDate");
		isGo = bundleResultForQuery.getBoolean("isGo");

		StringBuffer sb = new StringBuffer("");
		// Round-trip mode labels the route 双程 and shows the outbound date when isGo is true,
		// otherwise the return date; one-way mode labels it 单程 with sDate.
		if (Guonei.OpenTodate) {
			if (isGo) {
				isRound = true;
				sb.append("双程：");
				sb.append(sCity + "-");
				sb.append(dCity);
				tvWhere.setText(sb.toString());
				curDay.setText(sDate);
			} else {
				isRound = false;
				sb.append("双程：");
				sb.append(sCity + "-");
				sb.append(dCity);
				tvWhere.setText(sb.toString());
				curDay.setText(eDate);
			}
		} else {
			isRound = false;
			sb.append("单程：");
			sb.append(sCity + "-");
			sb.append(dCity);
			tvWhere.setText(sb.toString());
			curDay.setText(sDate);
		}
		Log.v("bbbbbbbbbbbbbbb", sDate + "\t\t" + eDate);
		// Listeners are wired before the adapter exists; the sort handlers only touch
		// adapterResultForQuery when clicked, by which time resultForQuery has run.
		setListeners();
		resultForQuery();
		
	}

	/**
	 * Copies row references from Guonei.hbInfo into the given list, so sorting that list leaves
	 * the global order untouched while the row lists themselves stay shared.
	 */
	public void initLocalHBInfo(ArrayList<ArrayList<String>> hbInfo) {
		if (!hbInfo.isEmpty()) {
			hbInfo.clear();
		}
		for (int i = 0; i < Guonei.hbInfo.size(); i++) {
			hbInfo.add(Guonei.hbInfo.get(i));
		}
	}

	@SuppressWarnings("unchecked")
	public void setListeners() {
		// Local copy shared by all three listeners; its order must match the adapter rows so that
		// a clicked position picks the row it displays.
		final ArrayList<ArrayList<String>> hbInfo = new ArrayList<ArrayList<String>>();
		initLocalHBInfo(hbInfo);
		lVResultForQuery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle bundleResultForInfo = new Bundle();
				bundleResultForInfo.putStringArrayList("hbInfoChild",
						hbInfo.get(arg2));
				bundleResultForInfo.putInt("hbInfoChildSize",
						hbInfo.get(arg2).size());
				bundleResultForInfo.putString("sCity", sCity);
				bundleResultForInfo.putString("dCity", dCity);
				bundleResultForInfo.putString("sDate", sDate);
				bundleResultForInfo.putString("eDate", eDate);
				bundleResultForInfo.putBoolean("isRound", isRound);
				bundleResultForInfo.putBoolean("isGo", isGo);
				Intent intentDetailedInfo = new Intent();
				intentDetailedInfo.putExtras(bundleResultForInfo);
				intentDetailedInfo.setClass(ResultForQuery.this,
						DetailedInfo.class);
				intentDetailedInfo.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intentDetailedInfo);
			}
		});

		btnSortByPrice.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btnSortByPrice.setBackgroundResource(R.drawable.buttonshare_2);
				btnSortByPrice.setTextColor(Color.WHITE);
				btnSortByTime
						.setBackgroundResource(R.drawable.buttonshare_3);
				btnSortByTime.setTextColor(Color.BLACK);
				// Re-copying first means each sort starts from the global order; Collections.sort
				// is stable, so equal prices keep that order.
				initLocalHBInfo(hbInfo);
				ComparatorPrice sortPrice = new ComparatorPrice();
				Collections.sort(hbInfo, sortPrice);
				setDateForAdapter(hbInfo);
				adapterResultForQuery.notifyDataSetChanged();
			}
		});
		btnSortByTime.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btnSortByTime.setBackgroundResource(R.drawable.buttonshare_1);
				btnSortByTime.setTextColor(Color.WHITE);
				btnSortByPrice
						.setBackgroundResource(R.drawable.buttonshare_4);
				btnSortByPrice.setTextColor(Color.BLACK);

				initLocalHBInfo(hbInfo);
				ComparatorTime sortTime = new ComparatorTime();
				Collections.sort(hbInfo, sortTime);
				setDateForAdapter(hbInfo);
				adapterResultForQuery.notifyDataSetChanged();
			}
		});
		pc.setBackListener2();
		pc.setMainListener();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pc.otherback();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
		}
		// Back and Menu are always reported as handled; other keys fall through to the default
		// handling.
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		dataResultForQuery.clear();
		dataResultForQuery = null;
		adapterResultForQuery = null;
		super.onDestroy();
	}

	/**
	 * Rows need at least 16 fields: field 3 drops its first four characters, fields 6 and 7 their
	 * first five, and field 15 its first four and its last one, so a nine-character price field
	 * keeps characters 4 to 7 behind a ¥ sign.
	 */
	public void setDateForAdapter(ArrayList<ArrayList<String>> hbInfo) {
		if (!dataResultForQuery.isEmpty()) {
			dataResultForQuery.clear();
		}
		for (int i = 0; i < hbInfo.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			String flightNum = hbInfo.get(i).get(3).substring(4);
			String time = hbInfo.get(i).get(6).substring(5) + "-"
					+ hbInfo.get(i).get(7).substring(5);
			String temp = hbInfo.get(i).get(15);
			temp = temp.substring(4, temp.length() - 1);
			String price = "¥" + temp;
			map.put("tVFlightNum", flightNum + "");
			map.put("tVTime", time + "");
			map.put("tVPrice", price + "");
			map.put("iVInfo", R.drawable.jpcx_10);
			dataResultForQuery.add(map);
		}
	}

	public void resultForQuery() {
		setDateForAdapter(Guonei.hbInfo);
		adapterResultForQuery = new SimpleAdapter(ResultForQuery.this,
				dataResultForQuery, R.layout.item_list_view, new String[] {
						"tVFlightNum", "tVTime", "tVPrice", "iVInfo" },
				new int[] { R.id.tVFlightNum,
						R.id.tVTime, R.id.tVPrice, R.id.iVInfo });
		lVResultForQuery.setAdapter(adapterResultForQuery);
	}

	class ComparatorPrice implements Comparator<ArrayList<String>> {
		public int compare(ArrayList<String> object1,
				ArrayList<String> object2) {
			String tmp1 = object1.get(15).trim();
			// Trims, then parses the same slice setDateForAdapter shows; a non-numeric slice
			// throws NumberFormatException and aborts the sort.
			int i1 = Integer.parseInt(tmp1.substring(4, tmp1.length() - 1));
			String tmp2 = object2.get(15).trim();
			int i2 = Integer.parseInt(tmp2.substring(4, tmp2.length() - 1));
			return i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
		}
	}

	class ComparatorTime implements Comparator<ArrayList<String>> {
		public int compare(ArrayList<String> object1,
				ArrayList<String> object2) {
			// Joins the two-character slices at positions 5–6 and 8–9 of field 6 and compares them
			// as one number, so "08"+"35" gives 835, which sorts before "10"+"05" giving 1005.
			String tmp1 = object1.get(6).substring(5, 7);
			int i1 = Integer.parseInt(tmp1 + object1.get(6).substring(8, 10));

			String tmp2 = object2.get(6).substring(5, 7);
			int i2 = Integer.parseInt(tmp2 + object2.get(6).substring(8, 10));
			return i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
		}
	}

	/**
	 * Sets staus to 1 before posting, so the first STOP message, handled after SLEEPTIME ms,
	 * scrolls the footer instead of re-posting.
	 */
	public void sethsc() {
		Message msg = new Message();
		msg.what = STOP;
		staus = 1;

		splashHandler.sendMessageDelayed(msg, SLEEPTIME);
	}

	private final short STOP = 0;
	private final int SLEEPTIME = 100;
	private short staus = 0;
	private Handler splashHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case STOP: {
				if (staus == 1) {
					// Scrolls the footer 270 pixels to the right, two steps of 135.
					footScrollView.scrollTo(2 * 135, 0);
				} else {
					// Re-posts itself every SLEEPTIME ms until staus becomes 1.
					this.sendEmptyMessageDelayed(STOP, SLEEPTIME);
				}
				break;
			}
			}
			super.handleMessage(msg);
		}

	};
}

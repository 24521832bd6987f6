package com.ln2.guonei;

import java.util.ArrayList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ln2.EasaaActivity;
import com.ln2.R;
import com.ln2.ResultForQuery.ResultForQuery;
import com.ln2.Staclass.StaticClass;
import com.ln2.getproperties.Guonei_class;
import com.ln2.guonei.city.CityDialog;
import com.ln2.guonei.city.SearchCityAdatper;
import com.ln2.guonei.rili.dateDialog;
import com.util.zzmh.NetConnect;

/**
 * 国内机票 (tab 0): from and to cities, departure and return dates, one way or round trip; the
 * search lists the flights found in ResultForQuery.
 */
public class Guonei extends EasaaActivity implements View.OnClickListener {
	/** True when the round trip is chosen (the return date row is open). */
	public static boolean OpenTodate;
	/** The flights of the leg being chosen. */
	public static ArrayList<ArrayList<String>> hbInfo = new ArrayList<ArrayList<String>>();
	/** The outbound flight and its fare index, on a round trip. */
	public static ArrayList<String> firstFlight;
	public static int fIndex;
	public static TextView gocity, tocity, godate, todate;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.app.MyApplication.getInstance().addActivity(this);
		com.app.MyApplication.getInstance().OnlyOneExist();
		setContentView(R.layout.guonei);
		gocity = (TextView) findViewById(R.id.gocity);
		tocity = (TextView) findViewById(R.id.tocity);
		godate = (TextView) findViewById(R.id.godate);
		todate = (TextView) findViewById(R.id.todate);
		for (int id : new int[] { R.id.gcity, R.id.tcity, R.id.gdate, R.id.tdate, R.id.dan, R.id.shuang, R.id.checkbutton }) {
			findViewById(id).setOnClickListener(this);
		}
		frame(0);

		// Each new screen resets the cities to SZX and PEK and clears the chosen outbound flight.
		StaticClass.comeFormTJJP = false;
		StaticClass.go3city = "SZX";
		StaticClass.to3city = "PEK";
		gocity.setText(cityName(StaticClass.go3city));
		tocity.setText(cityName(StaticClass.to3city));
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		godate.setText(today);
		todate.setText(today);
		firstFlight = null;
		setRoundTrip(false);
	}

	/** The name of a city code in the city list, or the code itself when the list is not loaded. */
	static String cityName(String code) {
		// A linear search. A null list or an unknown code shows the code itself.
		if (StaticClass.GNList != null) {
			for (Guonei_class c : StaticClass.GNList) {
				if (c.getKey().equals(code)) {
					return c.getValue();
				}
			}
		}
		return code;
	}

	private void setRoundTrip(boolean round) {
		OpenTodate = round;
		showTrip(this, R.id.divide_in_guonei, round);
	}

	/**
	 * On either search screen: shows the return date row and its divider for a round trip, hides
	 * them for one way, and marks the chosen button.
	 */
	public static void showTrip(Activity screen, int divide, boolean round) {
		// Both screens need views with ids td, dan and shuang. Only the divider id differs.
		screen.findViewById(R.id.td).setVisibility(round ? View.VISIBLE : View.GONE);
		screen.findViewById(divide).setVisibility(round ? View.VISIBLE : View.GONE);
		screen.findViewById(R.id.dan).setBackgroundResource(round ? R.drawable.buttonshare_2 : R.drawable.buttonshare_1);
		screen.findViewById(R.id.shuang).setBackgroundResource(round ? R.drawable.buttonshare_3 : R.drawable.buttonshare_4);
	}

	/** Whether the return date (yyyy-MM-dd) is on or after the departure date. */
	public static boolean inOrder(TextView departure, TextView back) {
		// Text order works because yyyy-MM-dd is fixed-width and zero-padded, year first, so month
		// 09 sorts before 10. Equal dates pass.
		return back.getText().toString().compareTo(departure.getText().toString()) >= 0;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gcity:
		case R.id.tcity:
			CityDialog cities = new CityDialog(this);
			// The adapter's static fields tell the dialog which screen and which end is being
			// picked. They must be set before bindEvent and show.
			SearchCityAdatper.Which_Activity = 0;
			SearchCityAdatper.pickingDeparture = v.getId() == R.id.gcity;
			cities.bindEvent(this);
			cities.show();
			break;
		case R.id.gdate:
		case R.id.tdate:
			dateDialog.open(this, 0, v.getId() == R.id.gdate);
			break;
		case R.id.dan:
		case R.id.shuang:
			setRoundTrip(v.getId() == R.id.shuang);
			break;
		case R.id.checkbutton:
			if (StaticClass.go3city.equals(StaticClass.to3city)) {
				Toast.makeText(this, R.string.Same_City, Toast.LENGTH_SHORT).show();
			} else if (OpenTodate && !inOrder(godate, todate)) {
				Toast.makeText(this, R.string.Wrong_Date, Toast.LENGTH_SHORT).show();
			} else {
				// Each search gets a new dialog, which onPostExecute cancels.
				progressDialog = new ProgressDialog(this);
				new FlightQueryTask().execute();
			}
			break;
		}
	}


	/** Searches the outbound leg off the UI thread and opens the result list. */
	class FlightQueryTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("正在查询，请稍后……");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			NetConnect connect = new NetConnect();
			// Only the departure date is sent, so this searches the outbound leg alone.
			connect.setURL(StaticClass.go3city, StaticClass.to3city, godate.getText().toString(), "", "", "", "");
			ArrayList<ArrayList<String>> found = connect.getInfo();
			// Checked before the list, so a network failure is not reported as no flights.
			if (connect.result == null) {
				return "查询失败，可能网络问题，请稍后再查询。";
			}
			if (found == null || found.isEmpty()) {
				return "没有符合条件的航班。";
			}
			// hbInfo is replaced only on success, so a failed search keeps the previous list. It
			// is filled in place because the static list is shared.
			hbInfo.clear();
			hbInfo.addAll(found);
			return null;
		}

		@Override
		protected void onPostExecute(String failure) {
			progressDialog.cancel();
			if (failure != null) {
				Toast.makeText(Guonei.this, failure, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(Guonei.this, ResultForQuery.class);
			intent.putExtra("sCity", gocity.getText().toString());
			intent.putExtra("dCity", tocity.getText().toString());
			intent.putExtra("sDate", godate.getText().toString());
			// On one way, eDate repeats the departure date.
			intent.putExtra("eDate", OpenTodate ? todate.getText().toString() : godate.getText().toString());
			intent.putExtra("isGo", true);
			startActivity(intent);
			Toast.makeText(Guonei.this, R.string.Make_Sure_Require, Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Binds each city row to a recycled list item and turns taps into fare queries. A tap on a city
 * name strips its last four characters, maps the rest to a three-letter code through StaticClass,
 * appends that code to the base URL and runs SpecialPriceQueryTask. The task shows the shared
 * progress dialog and parses the JSON reply into SpecialPriceActivity.hkInfo. It then either opens
 * SpecCity with the tapped name or shows a toast when nothing came back. strCity carries the
 * tapped name from the click to onPostExecute, and bool records whether a query has already led to
 * SpecCity.
 */
package com.ln2.tejiajp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ln2.R;
import com.ln2.Staclass.StaticClass;
import com.ln2.getproperties.Guonei_class;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SpecialPriceAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> mData;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * One dialog shared by every query task; each task shows it before the request and cancels it
	 * when done.
	 */
	private ProgressDialog progressDialog;
	private String url;
	private String strCity;
	boolean bool = true;
	ArrayList<String> city = new ArrayList<String>();
	List<Guonei_class> GNList;
	public SpecialPriceAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		this.mData = data;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		progressDialog = new ProgressDialog(mContext);
		// Base query address; the three-letter city code is appended directly after its trailing
		// question mark.
		this.url = "http://www.airfare.example/74f07aa965520121a45c57a4134f8db0/tejiachangepara.asp?";
	}

	public void initData() {
	}

	@Override
	public int getCount() {

		return mData.size();
	}

	@Override
	public Object getItem(int position) {

		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.v("Adapter convertView", "in getView");
		// holder是每个label的viewHolder
		ViewHolder viewHolder;
		// A new item is inflated and its four child views are cached in a ViewHolder tag only when
		// no recycled view is offered. Otherwise the cached holder is reused, so every field and
		// listener is rebound below for the current position.
		if (convertView == null) {
			Log.v("Adapter convertView ", "null");
			convertView = mInflater.inflate(R.layout.tejia_tickets_main_lv, null);
			viewHolder = new ViewHolder();
			viewHolder.mAlpha = (TextView) convertView.findViewById(R.id.mAlpha);
			viewHolder.mFirstCity = (TextView) convertView.findViewById(R.id.mFirstCity);
			viewHolder.mSecondCity = (TextView) convertView.findViewById(R.id.mSecondCity);
			viewHolder.mMoreCity = (ImageButton) convertView.findViewById(R.id.mMoreCity);

			convertView.setTag(viewHolder);
		} else {
			Log.v("Adapter convertView ", "not null");
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Log.v("Adapter convertView ", "unkown");
		final String mStrFirstCity = (String) mData.get(position).get("mFirstCity");
		final String mStrSecondCity = (String) mData.get(position).get("mSecondCity");
		final int index = position;

		// mAlpha is rendered with toString, while mMoreCity must hold an Integer resource id or
		// the cast fails.
		viewHolder.mAlpha.setText(mData.get(position).get("mAlpha").toString());
		viewHolder.mFirstCity.setText(mStrFirstCity);
		viewHolder.mSecondCity.setText(mStrSecondCity);
		viewHolder.mMoreCity.setBackgroundResource(((Integer) mData.get(position).get("mMoreCity")).intValue());

		viewHolder.mFirstCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer(url);
				// strCity is set before the task starts so onPostExecute can pass the tapped name
				// to SpecCity; a second tap before the first task finishes overwrites it.
				strCity = mStrFirstCity;
				String threeCode = subString(mStrFirstCity);
				sb.append(threeCode);
				new SpecialPriceQueryTask().execute(sb.toString());
			}
		});

		// Rows 4 and 13 get no second-city click handler; a recycled view's listener is cleared.
		viewHolder.mSecondCity.setOnClickListener(null);
		if (position != 4 && position != 13)// 第5个和第14个模块不需要这个
		{
			viewHolder.mSecondCity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					strCity = mStrSecondCity;
					StringBuffer sb = new StringBuffer(url);
					String threeCode = subString(mStrSecondCity);
					sb.append(threeCode);
					new SpecialPriceQueryTask().execute(sb.toString());
				}
			});
		}
		// Rows 4, 5 and 13 get no more-cities handler; a recycled view's listener is cleared.
		viewHolder.mMoreCity.setOnClickListener(null);
		if (position != 4 && position != 5 && position != 13)// 第5、第6、第14个Item不要mMoreCity那个图标
		{
			viewHolder.mMoreCity.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					showMoreCity(position);
					Log.i("第几个View",String.valueOf(index));
				}
			});
		}
		return convertView;
	}

	/**
	 * Opens MoreCityDialog for the given row, placed with x = 65 and y = -75 and with the content
	 * behind it blurred; touching outside dismisses it.
	 */
	public void showMoreCity(int pos) {
		final int position = pos;
		MoreCityDialog mDialog = new MoreCityDialog(mContext, R.style.dialog, position);
		Window win = mDialog.getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.x = 65;
		params.y = -75;
		win.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		win.setAttributes(params);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
	}

	private String subString(String arg) {
		// Drops the last four characters, so a 7-character name keeps its first 3; a name shorter
		// than four characters makes substring throw StringIndexOutOfBoundsException.
		String str1 = arg.substring(0, arg.length() - 4);
		Log.i("特价城市源码", str1);
		

		StaticClass sc = new StaticClass();
		sc.getcity(mContext, GNList, city);
		

		String str2 = sc.show3code(str1);
		Log.i("特价城市三字ma", str2);
		return str2;
	}

	static class ViewHolder {
		TextView mAlpha;
		TextView mFirstCity;
		TextView mSecondCity;
		ImageButton mMoreCity;
	}

	/**
	 * 特价机票查询
	 * 
	 */
	class SpecialPriceQueryTask extends AsyncTask<String, Integer, String> {
		/**
		 * Stays empty unless the server answers with status 200; new JSONObject("") then throws,
		 * the catch prints the trace and doInBackground returns null.
		 */
		String strResult = "";

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("特价机票正在查询中，请稍后……");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String urlAddress = params[0];
			HttpGet httpRequest = new HttpGet(urlAddress);
			try {
				HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
				}
				// bool stays true until the first successful query opens SpecCity, so while hkInfo
				// may still be null the short-circuit skips the isEmpty call.
				if (bool == false && !SpecialPriceActivity.hkInfo.isEmpty())// 每次查询前重置hkInfo
					SpecialPriceActivity.hkInfo.clear();
				JSONObject json_result = new JSONObject(strResult);
				CTArrayList arraylist_result = new CTArrayList(json_result);
				// hkInfo is a static field, so the most recently parsed list stays reachable
				// through SpecialPriceActivity after the task ends.
				SpecialPriceActivity.hkInfo = arraylist_result.getArrayList();
				Log.i("aaaaaaaaaaaaaaaaaaaaaa", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
				System.out.println(json_result.toString());
				for (int i = 0; i < SpecialPriceActivity.hkInfo.size(); i++) {
					for (int j = 0; j < SpecialPriceActivity.hkInfo.get(i).size(); j++) {
						System.out.println(SpecialPriceActivity.hkInfo.get(i).get(j));
					}
				}

				return "ok";
			} catch (Exception e) {
				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A failed request (null result) counts as no fares, so a list left over from an earlier
			// query does not open the next screen.
			if (result == null || SpecialPriceActivity.hkInfo == null || SpecialPriceActivity.hkInfo.toString().equals("[]"))// 没有查到特价数据
			{
				progressDialog.cancel();
				Toast.makeText(mContext, "您所查的城市暂时没有特价机票!深感抱歉", Toast.LENGTH_LONG).show();
			} else {
				// On success the tapped city name goes to SpecCity under the extra key SpecCity,
				// and bool becomes false so later queries clear the old hkInfo first.
				Intent intent = new Intent();
				intent.putExtra("SpecCity", strCity);
				intent.setClass(mContext, SpecCity.class);
				mContext.startActivity(intent);
				bool = false;
				progressDialog.cancel();
			}

		}

	}
}

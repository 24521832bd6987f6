/*
 * Lists the flights held in SpecialPriceActivity.hkInfo, a list of lists of slash-separated
 * strings, with one row per inner string in order. onCreate reads the "SpecCity" extra and shows
 * it as the title. It then trims that label for the rows and runs initData, setData and showViews
 * in that order, so mData exists before it is filled and bound. Tapping a row maps the flat
 * position back to an outer and inner index, and FlightQueryTask reads the date and route, looks
 * up three-letter codes, queries through NetConnect, copies the flights into Guonei.hbInfo and
 * opens ResultForQuery. A Handler waits for staus to become 1 and then scrolls the footer bar.
 */
package com.ln2.tejiajp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.app.MyApplication;
import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;
import com.ln2.ResultForQuery.ResultForQuery;
import com.ln2.Staclass.StaticClass;
import com.ln2.getproperties.Guonei_class;
import com.ln2.guonei.Guonei;
import com.util.zzmh.NetConnect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SpecCity extends EasaaActivity {
	private ListView mListView = null;
	private SimpleAdapter mSA = null;
	private ArrayList<HashMap<String, Object>> mData = null;
	private String strSpecCity = null;
	private TextView tvTitle = null;
	private ArrayList<String> alStr = new ArrayList<String>();
	private ProgressDialog progressDialog;
	PublicClass publicClass;
	HorizontalScrollView footScrollView;
	/**
	 * STOP is the Handler message code and SLEEPTIME the delay in milliseconds between posts;
	 * staus set to 1 lets the Handler scroll.
	 */
	private final short STOP = 0;
	private final int SLEEPTIME = 100;
	private short staus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.tejia_tickets_spec_city);
		strSpecCity = getIntent().getStringExtra("SpecCity");
		StringBuffer sb = new StringBuffer(strSpecCity);
		// These static PublicClass views are set before new PublicClass(this) and its listener
		// setup further down.
		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);
		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);

		tvTitle = (TextView) findViewById(R.id.tejia_tickets_specific_city);
		mListView = (ListView) findViewById(R.id.lv_tejia_tickets_specific_city);
		PublicClass.icon.check(PublicClass.id[3]);
		tvTitle.setText(strSpecCity);

		// Runs after the title is set, so the title keeps the full label while each row shows it
		// minus its last four characters.
		strSpecCity = sb.substring(0, sb.length() - 4).toString();
		progressDialog = new ProgressDialog(this);
		sethsc();
		// 点击相应的item时候跳到查询机票的结果
		publicClass = new PublicClass(this);
		initData();
		setData();
		showViews();
		publicClass.setBackListener2();
		publicClass.setMainListener();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK ){
 			publicClass.otherback();
 		}else if( keyCode == KeyEvent.KEYCODE_MENU )
 			super.openOptionsMenu();
 		// Back and menu are consumed; other keys get the default handling.
 		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}

	private void initData() {
		mData = new ArrayList<HashMap<String, Object>>();

		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 向下走进行联网
						// 需要开个线程
						// 从hkInfo中获取信息，实现点击后弹出选择性界面，之后进行网络请求，将数据mData发送过去，
						int index1 = position, index2 = 0;
						Log.i("index1", String.valueOf(index1));
						/**
						 * 每次提取出来一个字符串 如果那个index1-当前那个list的长度>=0 index1=index1-list的长度
						 * 如果小于0的话可以跳出循环
						 */

						for (int i = 0; (index1 - SpecialPriceActivity.hkInfo
								.get(i).size()) >= 0; i++) {
							index1 -= SpecialPriceActivity.hkInfo.get(i).size();
							index2 = i + 1;
						}
						Log.i("index1", String.valueOf(index1));
						Log.i("index2", String.valueOf(index2));

						// 打印
						for (int n = 0; n < SpecialPriceActivity.hkInfo.size(); n++) {
							for (int m = 0; m < SpecialPriceActivity.hkInfo
									.get(n).size(); m++) {
								Log.i("所以航班信息",
										SpecialPriceActivity.hkInfo.get(n)
												.get(m));
							}
						}
						// 进行网络连接，连上之后将以前的所有实例关闭
						new FlightQueryTask()
								.execute(SpecialPriceActivity.hkInfo
										.get(index2).get(index1).toString());
						Toast.makeText(SpecCity.this, "即将跳转界面,尚未实现", 0);
					}
				});
	}

	private void setData() {
		HashMap<String, Object> map;
		// Rows are added in the same outer-then-inner order that the click listener's index walk
		// assumes.
		int l = SpecialPriceActivity.hkInfo.size();
		for (int i = 0; i < l; i++) {
			int ll = SpecialPriceActivity.hkInfo.get(i).size();
			for (int j = 0; j < ll; j++) {
				map = new HashMap<String, Object>();
				StringBuffer sb = new StringBuffer();
				String info;
				String discount = null;

				// Refills alStr with this entry's slash-separated fields; fields 0 to 3 are read
				// below.
				strToArrayList(SpecialPriceActivity.hkInfo.get(i).get(j));
				// 对数据进行处理
				discount = String.valueOf(Math.floor(Double
						.parseDouble(alStr.get(3).substring(1,
								alStr.get(3).length() - 2))));
				discount = discount.substring(0, discount.length() - 2);
				// Info puts fields 0 and 1 on the first line and fields 2 and 3 on the second,
				// each pair separated by two spaces.
				sb.append(alStr.get(0));
				sb.append("  ");
				sb.append(alStr.get(1));
				sb.append("  \n");
				sb.append(alStr.get(2));
				sb.append("  ");
				sb.append(alStr.get(3));
				info = sb.toString();
				map.put("SpecCity", strSpecCity);
				map.put("Discount", discount);
				map.put("SpecText", "折起特价机票");
				map.put("Info", info);
				map.put("mSpec", R.drawable.jpcx_10);
				mData.add(map);
			}
		}
	}

	private void showViews() {
		mSA = new SimpleAdapter(this, mData, R.layout.tejia_tickets_spec_city_lv,
				new String[] { "SpecCity", "Discount", "SpecText", "Info",
						"mSpec" }, new int[] { R.id.mSpecificDiscountCity,
						R.id.mSpecificDiscount, R.id.mSpecText,
						R.id.mSpecCityInfo, R.id.mSpecTicketsBook });
		mListView.setAdapter(mSA);
	}

	private void strToArrayList(String str) {
		String[] strArr = str.split("\\/");
		int length = strArr.length;

		if (alStr.isEmpty() == false) {
			alStr.clear();
		}

		for (int i = 0; i < length; i++) {
			alStr.add(strArr[i]);
		}
	}

	// 底部导航栏就绪后滚动到指定位置
	Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOP: {
				if (staus == 1) {
					footScrollView.scrollTo(270, 0);
				} else {
					this.sendEmptyMessageDelayed(STOP, SLEEPTIME);
				}
				break;
			}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * staus is set to 1 before posting, so the first message scrolls after 100 ms.
	 */
	public void sethsc() {
		Message msg = new Message();
		msg.what = 0;
		staus = 1;
		this.splashHandler.sendMessageDelayed(msg, SLEEPTIME);
	}

	class FlightQueryTask extends AsyncTask<String, Integer, String> {
		// 设置成员
		boolean test = true;

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("正在查询，请稍后……");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				String oneInfo = params[0];
				// oneStr[0]: 日期 “01-20”
				// oneStr[1]: 航线，“A-B”
				String[] oneStr = oneInfo.split("\\/");
				// 将航班取出来
				String[] cityStr = oneStr[1].split("-");
				Log.i("city1", cityStr[0]);
				Log.i("city2", cityStr[1]);
				String sCity = cityStr[0];
				String dCity = cityStr[1];

				List<Guonei_class> GNList = null;
				ArrayList<String> city = new ArrayList<String>();

				StaticClass sc = new StaticClass();
				sc.getcity(SpecCity.this, GNList, city);
				String go3city = sc.show3code(sCity);
				String to3city = sc.show3code(dCity);
				// 拆分日期
				String sDate = null;
				// 算日期差
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH) + 1;
				// If the entry's month is before the current month, next year is assumed; with the
				// current month 11 and entry "01-20", 11 <= 1 is false, giving (year+1)-01-20.
				if (month <= Integer.valueOf((oneStr[0].split("-"))[0])) {
					sDate = year + "-" + oneStr[0];
				} else {
					sDate = (year + 1) + "-" + oneStr[0];
				}
				Log.i("日期", sDate);
				// 按照上面的参数发送机票查询请求
				Bundle bundleQuery = new Bundle();
				Intent intentQuery = new Intent();
				// 查询窗口发来航班信息
				bundleQuery.putString("sCity", sCity);
				bundleQuery.putString("dCity", dCity);
				bundleQuery.putString("sDate", sDate);
				// The start and end dates are the same, and isGo is false.
				bundleQuery.putString("eDate", sDate);
				bundleQuery.putBoolean("isGo", false);
				intentQuery.putExtras(bundleQuery);

				NetConnect zzshow = new NetConnect();
				Log.v("异步机制", "2222");

				// 设置获得Url
				zzshow.setURL(go3city, to3city, sDate, "", "", "", "");
				// 开始联网
				zzshow.getInfo();
				if (zzshow.result == null) {
					test = false;
				} else {
					test = true;
					Log.v("异步机制", zzshow.result);
					// hbInfo is cleared and refilled before cleararray empties NetConnect's own
					// copy.
					Guonei.hbInfo.clear();
					// 将数组传给guonei的hbinfo数组
					Guonei.hbInfo.addAll(zzshow.getHbInfo());
					// 情空zzshow数据
					zzshow.cleararray();
					// 模式转化为实际查询的账号模式
					StaticClass.comeFormTJJP = true;
					Guonei.OpenTodate = false;
					// 跳转实例
					intentQuery.setClass(SpecCity.this, ResultForQuery.class);
					intentQuery.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					// ResultForQuery is started here in the background step, before onPostExecute
					// shows its toast and closes the progress dialog.
					startActivity(intentQuery);
					return "ok";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			// test is checked before result, so a null NetConnect result shows the failure toast,
			// and "ok" shows the confirmation string.
			if (test == false) {
				Toast.makeText(getBaseContext(), "联网失败，请稍后再查询。",
						Toast.LENGTH_SHORT).show();
			} else if (result != null) {
				Toast.makeText(getBaseContext(), R.string.Make_Sure_Require, Toast.LENGTH_SHORT).show();
			}
			progressDialog.cancel();
		}
	}

}

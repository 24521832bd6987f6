/*
 * Shows one flight's details and a list of its fares, and acts when a fare row is tapped. onCreate
 * reads the flight record and trip parameters from the launching Intent, binds the widgets and the
 * shared footer, fills the header from fixed positions of the record, then builds one list row per
 * fare. For a one-way trip, a tap opens a passenger dialog whose checked input is copied into
 * StaticClass fields before BookTicketActivity starts. For a round trip, the tap runs
 * FlightQueryTask, which fetches flights for the reversed city pair into Guonei.hbInfo and opens
 * ResultForQuery. The footer scroll uses the same delayed-handler scheme as BookTicketConfirm.
 */
package com.ln2.ResultForQuery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;
import com.ln2.Staclass.StaticClass;
import com.ln2.guonei.Guonei;
import com.util.zzmh.NetConnect;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailedInfo extends EasaaActivity {

	Intent intent = null;
	Bundle bundle = null;
	/**
	 * isRound picks the tap path; isGo is forwarded to ResultForQuery after the round-trip path
	 * forces it to false.
	 */
	boolean isRound = false;
	boolean isGo = false;
	/**
	 * Count sent by the caller; setData derives the number of fare rows from this value rather
	 * than from detailInfo.size().
	 */
	int size = 0;
	/**
	 * Entries are read at fixed indexes and lose their first few characters to substring before
	 * display; an entry shorter than its cut throws.
	 */
	ArrayList<String> detailInfo = null;
	TextView tVFlightNum = null;
	TextView tVFlightCom = null;
	TextView tVFlightTime = null;
	TextView tVFlightType = null;

	ListView lVDetailInfo = null;

	String sCity = null;
	String dCity = null;
	String sDate = null;
	String eDate = null;

	ArrayList<HashMap<String, Object>> dataLV = null;
	// 适配器
	SimpleAdapter adapterLV = null;
	private ProgressDialog progressDialog;
	HorizontalScrollView footScrollView;
	PublicClass pc;
	public Button phoneBook;

	private final short STOP = 0;
	private final int SLEEPTIME = 100;
	private short staus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.app.MyApplication.getInstance().addActivity(this); // 将Activity添加至list集合中
		setContentView(R.layout.detailed_info);

		intent = getIntent();
		bundle = intent.getExtras();
		detailInfo = bundle.getStringArrayList("hbInfoChild");
		size = bundle.getInt("hbInfoChildSize");
		sCity = bundle.getString("sCity");
		dCity = bundle.getString("dCity");
		sDate = bundle.getString("sDate");
		eDate = bundle.getString("eDate");
		isRound = bundle.getBoolean("isRound");
		isGo = bundle.getBoolean("isGo");

		// Created empty here and filled by setData, which setAdapter calls.
		dataLV = new ArrayList<HashMap<String, Object>>();
		lVDetailInfo = (ListView) findViewById(R.id.lV_FlightDetailedInfo);
		progressDialog = new ProgressDialog(this);
		findViews();
		pc = new PublicClass(this);
		initData();
		setAdapter();

		// These listener setups run after findViews has stored backto and tomain.
		pc.setBackListener2();
		pc.setMainListener();
	}

	public void findViews() {
		tVFlightNum = (TextView) findViewById(R.id.tV_FlightNum);
		tVFlightCom = (TextView) findViewById(R.id.tV_FlightCompany);
		tVFlightTime = (TextView) findViewById(R.id.tV_FlghtTime);
		footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);

		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		if (StaticClass.comeFormTJJP == false) {
			PublicClass.icon.check(PublicClass.id[0]);
		} else {
			PublicClass.icon.check(PublicClass.id[3]);
			sethsc();
		}
		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);
	}

	public void initData() {
		// Header text comes from indexes 3 to 7: index 4 minus 5 chars plus three tabs, index 3
		// minus 4 chars, indexes 6 and 7 minus 5 chars joined by "-", and index 5 minus 2 chars on
		// a new line.
		String flightNum = detailInfo.get(4).substring(5) + "\t\t\t";

		String flightCompany = "航班号：" + detailInfo.get(3).substring(4);
		String flightTime = "出发/到达时间\t\t"
				+ detailInfo.get(6).substring(5) + "-"
				+ detailInfo.get(7).substring(5);
		String temp = "\n飞机机型" + detailInfo.get(5).substring(2);
		flightTime += temp;
		setViews(flightNum, flightCompany, flightTime);

		lVDetailInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// The row position is copied to a final local so the dialog listener can send it
				// as "index".
				final int index = position;
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.member_book,
						(ViewGroup) findViewById(R.id.inputlayout));
				final EditText name = (EditText) layout
						.findViewById(R.id.true_name);
				final EditText id = (EditText) layout
						.findViewById(R.id.true_ID_No);
				final EditText mobile = (EditText) layout
						.findViewById(R.id.true_Mobile);
				final EditText email = (EditText) layout
						.findViewById(R.id.true_Email);
				// Mobile and e-mail are prefilled from StaticClass; name and ID start empty.
				mobile.setText(StaticClass.MobilPhone);
				email.setText(StaticClass.E_Mail);
				final CheckBox baoxian = (CheckBox) layout
						.findViewById(R.id.true_baoxian);
				Log.v("用户ID", StaticClass.UserID);
				Log.v("登录用户名", StaticClass.LoginName);
				// whether the phone and e-mail are known, not their values
				Log.v("手机", String.valueOf(!StaticClass.MobilPhone.isEmpty()));
				Log.v("邮箱", String.valueOf(!StaticClass.E_Mail.isEmpty()));

				if (isRound == false) {
					new AlertDialog.Builder(DetailedInfo.this)
							.setView(layout)
							.setPositiveButton(R.string.OK,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Checks run in order: non-empty name, then
											// pc.isMobileNO on the mobile, then pc.CheckIDcard on
											// the ID. Each failure shows its own message and
											// stores nothing, and the input dialog has already
											// closed, so the row must be tapped again.
											if ((name.getText().toString() == null)
													|| (name.getText()
															.toString()
															.equals(""))) {
												new AlertDialog.Builder(
														DetailedInfo.this)
														.setTitle(R.string.Show)
														.setMessage(
																"请重新输入登机人姓名！")
														.setPositiveButton(
																R.string.OK,
																null).show();
											} else {
												if (pc.isMobileNO(mobile
														.getText().toString())) {
													if (pc.CheckIDcard(id
															.getText()
															.toString())) {
														// Passenger data is kept in static StaticClass
														// fields rather than in the Intent; the insurance
														// box becomes "1" or "0".
														StaticClass.TrueName = name
																.getText()
																.toString();
														StaticClass.TrueID_No = id
																.getText()
																.toString();
														StaticClass.TrueMobile = mobile
																.getText()
																.toString();
														StaticClass.TrueEmail = email
																.getText()
																.toString();
														StaticClass.TrueBaoXian = baoxian
																.isChecked() == true ? "1"
																: "0";
														Bundle bundle = new Bundle();
														bundle.putStringArrayList(
																"hbInfo",
																detailInfo);
														bundle.putInt("index",
																index);
														// sCity and dCity are stored under each other's
														// keys, so the receiver sees the two cities swapped.
														bundle.putString(
																"sCity", dCity);
														bundle.putString(
																"dCity", sCity);
														bundle.putString(
																"sDate", sDate);
														bundle.putString(
																"eDate", eDate);

														Intent intent = new Intent();
														intent.putExtras(bundle);
														intent.setClass(
																DetailedInfo.this,
																BookTicketActivity.class);
														intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
														startActivity(intent);

													} else {
														new AlertDialog.Builder(
																DetailedInfo.this)
																.setTitle(
																		R.string.Show)
																.setMessage(
																		"身份证号码出错！请重新输入！")
																.setPositiveButton(
																		R.string.OK,
																		null)
																.show();
													}
												} else {
													new AlertDialog.Builder(
															DetailedInfo.this)
															.setTitle(
																	R.string.Show)
															.setMessage(
																	"手机号码出错！请重新输入！")
															.setPositiveButton(
																	R.string.OK,
																	null)
															.show();
												}
											}

										}
									}).show();
				} else {
					// On the round-trip path the chosen fare row goes into static Guonei.fIndex
					// instead of an extra.
					isGo = false;
					Guonei.fIndex = index;

					// The "" argument is not read by doInBackground.
					new FlightQueryTask().execute("");
				}

			}
		});
	}

	public void setViews(String flightNum, String flightCompany,
			String flightTime) {
		tVFlightNum.setText(flightNum);
		tVFlightCom.setText(flightCompany);
		tVFlightTime.setText(flightTime);
	}

	public void setData() {
		// Rows = (size - 15) / 5 with integer division: size 25 gives 2 rows, using entries 15/16
		// and 20/21; a size below 20 gives none, and leftover entries are ignored.
		for (int i = 0; i < (size - 15) / 5; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The discount is index 5i+16 minus 5 chars, and the price is index 5i+15 minus 4
			// chars with "¥" in front; every row shows the same dp_05 image.
			String discount = detailInfo.get(5 * i + 16).substring(5);
			String price = "¥" + detailInfo.get(5 * i + 15).substring(4);

			map.put("tV_Discount", discount + "");
			map.put("tV_DetailPrice", price + "");
			map.put("iV_BookTickets", R.drawable.dp_05);
			dataLV.add(map);
		}
	}

	public void setAdapter() {
		// dataLV must be filled before the adapter wraps it; the three keys map in order to the
		// three view ids.
		setData();
		adapterLV = new SimpleAdapter(this, dataLV, R.layout.detailed_info_list_view,
				new String[] { "tV_Discount", "tV_DetailPrice",
						"iV_BookTickets" }, new int[] { R.id.tV_Discount,
						R.id.tV_DetailPrice, R.id.iV_BookTickets });
		lVDetailInfo.setAdapter(adapterLV);
	}

	/**
	 * Key 4 is back and key 82 is menu, both consumed; other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 4) {
			pc.otherback();
		} else if (keyCode == 82) {
			super.openOptionsMenu();
		}
		return keyCode == 4 || keyCode == 82 || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The list is only let go, not cleared: Guonei.firstFlight and this screen's intent hold the
		// same object.
		detailInfo = null;
		dataLV.clear();
		dataLV = null;
		pc = null;
		adapterLV = null;
		super.onDestroy();
	}

	class FlightQueryTask extends AsyncTask<String, Integer, String> {
		/**
		 * Only a null query result sets this to false. An exception returns null with test still
		 * true, and onPostExecute then shows no toast.
		 */
		boolean test = true;

		@Override
		protected void onPreExecute() {
			// 任务启动，可以在这里显示一个对话框，这里简单处理
			progressDialog.setMessage("正在查询，请稍后……");
			// The dialog is shown on the UI thread before the background work starts, and
			// onPostExecute cancels it.
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				NetConnect zzshow = new NetConnect();
				Log.v("异步机制", "2222");
				String go3city = StaticClass.go3city;
				String to3city = StaticClass.to3city;
				// go3city and to3city are passed in reverse order, with eDate as the date and the
				// last four arguments empty.
				zzshow.setURL(to3city, go3city, eDate, "", "", "", "");
				zzshow.getInfo();
				if (zzshow.result != null) {
					test = true;
					Log.v("异步机制", zzshow.result);
					// The shared list is emptied and refilled one element at a time from
					// getHbInfo, so the next screen reads the new results.
					Guonei.hbInfo.clear();
					for (int i = 0; i < zzshow.getHbInfo().size(); i++) {
						Guonei.hbInfo.add(zzshow.getHbInfo().get(i));
					}

					// The current record goes into Guonei.firstFlight and is also sent as
					// "hbInfo", with the cities swapped as on the one-way path.
					Guonei.firstFlight = detailInfo;
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("hbInfo", detailInfo);
					bundle.putString("sCity", dCity);
					bundle.putString("dCity", sCity);
					bundle.putString("sDate", sDate);
					bundle.putString("eDate", eDate);
					bundle.putBoolean("isGo", isGo);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(DetailedInfo.this, ResultForQuery.class);
					// The next screen is started from the background thread, before onPostExecute
					// cancels the progress dialog.
					startActivity(intent);

					return "ok";
				} else {
					test = false;
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.cancel();
			// A null query result shows the failure toast; a non-null result shows the
			// confirmation toast; any other case shows nothing.
			if (test == false) {
				Toast.makeText(getBaseContext(), "查询失败，可能网络问题，请稍后再查询。",
						Toast.LENGTH_SHORT).show();
			} else if (result != null) {
				// Toasts must be shown on the UI thread
				Toast.makeText(getBaseContext(), R.string.Make_Sure_Require,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void sethsc() {
		Message msg = new Message();
		msg.what = 0;
		// staus is set before posting, so the handler scrolls on its first delivery.
		staus = 1;
		splashHandler.sendMessageDelayed(msg, SLEEPTIME); // 启动定时器
	}

	private Handler splashHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOP:
				// With staus at 1 the footer jumps to x=270; otherwise the message is reposted
				// every 100 ms until staus is 1.
				if (staus == 1) {
					footScrollView.scrollTo(270, 0);
				} else {
					splashHandler.sendEmptyMessageDelayed(0, SLEEPTIME);

				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

}

/*
 * Shows a booking summary built from the six strings in the launching Intent's "Info" list, and
 * sends the user to the main screen on confirm. onCreate registers the activity, inflates the
 * layout and reads the list. findViews then binds the text views and the footer widgets shared
 * through PublicClass, and initData fills the views and wires the buttons; initData needs both the
 * bound views and pc. When StaticClass.comeFormTJJP is set, the footer selects its fourth entry
 * and a delayed handler message scrolls the footer strip.
 */
package com.ln2.ResultForQuery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.MyApplication;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;
import com.ln2.Staclass.StaticClass;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class BookTicketConfirm extends Activity {

	private Intent intent = null;
	private Bundle bundle = null;
	/**
	 * Fixed order read by initData at indexes 0 to 5: total cost, flight number, start time, start
	 * city, end city, seat type; a shorter list throws in initData.
	 */
	private ArrayList<String> list = null;

	private TextView tvTotalCost = null;
	private TextView tvFlightNum = null;
	private TextView tvStartTime = null;
	private TextView tvStartCity = null;
	private TextView tvEndCity = null;
	private TextView tvSeatType = null;

	private Button btnConfirm = null;
	HorizontalScrollView footScrollView;
	PublicClass pc;

	private final short STOP = 0;
	private final int SLEEPTIME = 100;
	/**
	 * sethsc sets this to 1 before posting its message, so the first delivery scrolls the footer
	 * instead of reposting.
	 */
	private short staus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this); // 将Activity添加至list集合中
		setContentView(R.layout.confirm_book_ticket);
		intent = getIntent();
		bundle = intent.getExtras();
		list = bundle.getStringArrayList("Info");
		Log.v("aaaaa", list.toString());
		findViews();
		pc = new PublicClass(this);
		initData();
	}

	public void findViews() {
		tvTotalCost = (TextView) findViewById(R.id.totalCost);
		tvFlightNum = (TextView) findViewById(R.id.flightNumInBookTicket);
		tvStartTime = (TextView) findViewById(R.id.startTimeInBookTicket);
		tvStartCity = (TextView) findViewById(R.id.startCityInBookTicket);
		tvEndCity = (TextView) findViewById(R.id.endCityInBookTicket);
		tvSeatType = (TextView) findViewById(R.id.seatTypeInBookTicket);
		footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);

		btnConfirm = (Button) findViewById(R.id.comfirm);
		// The footer widgets go into static PublicClass fields that DetailedInfo also assigns, so
		// the screen that last ran findViews owns them.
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
		// Each value is shown as it arrives, with no parsing or formatting.
		tvTotalCost.setText(list.get(0));
		Log.v("bbbbb", list.get(0));
		tvFlightNum.setText(list.get(1));
		tvStartTime.setText(list.get(2));
		tvStartCity.setText(list.get(3));
		tvEndCity.setText(list.get(4));
		tvSeatType.setText(list.get(5));
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pc.gotoMainUI();

			}
		});
		pc.setBackListener2();
		PublicClass.tomain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pc.gotoMainUI();

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dropping these references releases the extras list and the helper built around this
		// activity.
		list = null;
		pc = null;
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key and is consumed; other keys get the default handling.
		if (keyCode == 4) {
			pc.otherback();
		}
		return keyCode == 4 || super.onKeyDown(keyCode, event);
	}

	public void sethsc() {
		Message msg = new Message();
		msg.what = 0;
		staus = 1;
		// The scroll happens SLEEPTIME (100 ms) after this call rather than immediately.
		splashHandler.sendMessageDelayed(msg, SLEEPTIME); // 启动定时器
	}

	private Handler splashHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// With staus at 1 the footer strip jumps to x=270; otherwise the same message is
			// reposted every SLEEPTIME ms until staus becomes 1.
			case STOP:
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

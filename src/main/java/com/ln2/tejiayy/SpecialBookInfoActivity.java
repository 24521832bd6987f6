/*
 * Summary screen opened after a successful add request. It reads route, dates, discount, phone and
 * email strings from the launching intent's extras and shows each behind a fixed label. It
 * registers its header buttons and footer radio group in PublicClass statics, checks footer entry
 * 4, and scrolls the footer after a 100 ms delay.
 */
package com.ln2.tejiayy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ln2.PublicClass.PublicClass;
import com.ln2.R;

public class SpecialBookInfoActivity extends Activity{
	PublicClass pc;
	private TextView mCity,mDate,mDiscount,mTelNum,mMail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.app.MyApplication.getInstance().addActivity(this);
		this.setContentView(R.layout.special_book_info);
		Intent intent = getIntent();
		// Expects to be started with extras holding all seven keys. A missing key is concatenated
		// as the text "null".
		Bundle bundle = intent.getExtras();
		mCity = (TextView) this.findViewById(R.id.city);
		mDate = (TextView) this.findViewById(R.id.date);
		mDiscount= (TextView) this.findViewById(R.id.discount);
		mTelNum=(TextView) this.findViewById(R.id.tel);
		mMail=(TextView) this.findViewById(R.id.mail);
		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);
		// Must be assigned before sethsc, because the delayed handler dereferences it.
		footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);
		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		PublicClass.icon.check(PublicClass.id[4]);
		pc = new PublicClass(SpecialBookInfoActivity.this);
		mCity.setText("出行路线:"+bundle.getString("from_city")+"-"+bundle.getString("to_city"));
		mDate.setText("计划日期:"+bundle.getString("from_date")+"至"+bundle.getString("to_date"));
		mDiscount.setText("期望折扣:"+bundle.getString("discount"));
		mTelNum.setText("电话号码:"+bundle.getString("tel"));
		mMail.setText("E-Mail:"+bundle.getString("mail"));
		sethsc();
		// 返回按钮的点击响应事件
		pc.setBackListener2();
		pc.setMainListener();
	}
	
	// 捕捉返回事件按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Besides finishing, this removes the screen from the application's activity list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			com.app.MyApplication.getInstance().clearActivity(this);
		}
		// Back is consumed; other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	private final short STOP = 0;
	private final int SLEEPTIME = 100;
	private short staus = 0;
	HorizontalScrollView footScrollView;
	/**
	 * Sets staus to 1 before posting, so the handler scrolls the footer to x=420 once after 100
	 * ms.
	 */
	public void sethsc() {
		Message msg = new Message();
		msg.what = STOP;
		staus = 1;
		splashHandler.sendMessageDelayed(msg, SLEEPTIME);
	}

	@SuppressLint("HandlerLeak")
	private Handler splashHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOP:
				if (staus == 1) {
					// This branch always runs in practice, because sethsc sets staus to 1 before
					// the only message is sent.
					footScrollView.scrollTo(420, 0);
				} else {
					Message m = new Message();
					m.what = STOP;
					splashHandler.sendMessageDelayed(m, SLEEPTIME);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}

/*
 * Shows the online payment screen. onCreate inflates the layout, wires the shared back and home
 * buttons and the footer radio group held in PublicClass, and stores this screen's views in static
 * fields. SelectPayMethodDialog, opened from imgBtn, writes into those static fields to switch the
 * shown method, so they must be set in onCreate before the dialog is shown. Back and home both
 * lead to the main screen. A delayed handler message scrolls the footer bar after onCreate
 * returns.
 */
package com.ln2.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.MyApplication;
import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;

public class PayOnline extends EasaaActivity implements View.OnClickListener {
	
	/**
	 * Static so the dialog can reach them without a reference to this activity; each new onCreate
	 * overwrites them with the latest instance's views.
	 */
	public static ImageButton imgBtn = null;
	public static TextView tvPayMethod = null;
	public static TextView payinfo = null;
	public static Button pay_sure;
	public static LinearLayout zhifubao ;
	public static LinearLayout phone;

	PublicClass pc;

	SelectPayMethodDialog selectDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this); // MyApplication管理Acvitity
		MyApplication.getInstance().OnlyOneExist();
		setContentView(R.layout.payment_online);
		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.backto.setOnClickListener(this);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);
		PublicClass.tomain.setOnClickListener(this);
		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);
		// Marks the footer entry at index 5 as selected for this screen.
		PublicClass.icon.check(PublicClass.id[5]);
		sethsc();
		this.pc = new PublicClass(this);
		selectDialog = new SelectPayMethodDialog(this, R.style.dialog);
		imgBtn = (ImageButton) findViewById(R.id.imgBtn);
		imgBtn.setOnClickListener(this);
		tvPayMethod = (TextView) findViewById(R.id.tvPayMethod);
		payinfo = (TextView) findViewById(R.id.payinfo);
		pay_sure = (Button) findViewById(R.id.pay_sure);
		zhifubao = (LinearLayout) findViewById(R.id.zhifubao);
		phone = (LinearLayout) findViewById(R.id.phone);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the main screen and drops the dialog and helper references. Returning true
		// for back and menu consumes both keys, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pc != null) {
				pc.gotoMainUI();
			}
			selectDialog = null;
			pc = null;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}

	HorizontalScrollView footScrollView;

	private final short STOP = 0;
	private final int SLEEPTIME = 100;
	private short staus = 0;

	/**
	 * Sets staus before posting so the handler, 100 ms later, finds it at 1 and scrolls the footer
	 * to x = 560 instead of posting again.
	 */
	public void sethsc() {
		Message msg = new Message();
		msg.what = STOP;
		staus = 1;
		splashHandler.sendMessageDelayed(msg, SLEEPTIME);
	}

	private Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOP:
				if (staus == 1) {
					footScrollView.scrollTo(560, 0);
				} else {
					sendEmptyMessageDelayed(STOP, SLEEPTIME);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	protected void initViews() {
		pc.setBackListener1();
		pc.setMainListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtobefore:
			pc.gotoMainUI();
			break;
		case R.id.maintoinfo:
			pc.gotoMainUI();
			break;
		case R.id.imgBtn:
			selectDialog.show();
			break;
		default:
			break;
		}
	}
}

/*
 * Shows a list of city rows for special-price fares and keeps the footer navigation bar scrolled
 * to this screen's tab. onCreate registers the Activity with the application and wires the shared
 * back, main and tab widgets held as PublicClass statics. It then fills mData from the parallel
 * arrays in Cities and hands the list to SpecialPriceAdapter. The static hkInfo is the list that
 * the adapter's query task replaces with parsed fare data before it opens the next screen.
 */
package com.ln2.tejiajp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SpecialPriceActivity extends EasaaActivity {
	ListView mListView = null;
	ArrayList<HashMap<String, Object>> mData = null;
	SpecialPriceAdapter mAdapter = null;
	HorizontalScrollView footScrollView;
	PublicClass publicClass;
	public static ArrayList<ArrayList<String>> hkInfo;// 查询后解析json数据得到的数据
	/* 标识footScrollView移动的状态 */
	private final short STOP = 0;
	/* 控制footScrollView移动的速度 */
	private final int SLEEPTIME = 100;
	/**
	 * Set to 1 by sethsc; while it is 1 the handler scrolls the footer, otherwise it keeps
	 * re-posting itself every SLEEPTIME ms.
	 */
	private short staus = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.app.MyApplication.getInstance().addActivity(this);// 添加当前进入的Activity
		com.app.MyApplication.getInstance().OnlyOneExist();// 所有Activity唯一化
		setContentView(R.layout.tejia_tickets);

		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);
		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);
		// Selects the fourth entry of PublicClass.id as the checked tab.
		PublicClass.icon.check(PublicClass.id[3]);
		this.sethsc(); // 选中位置（可实现模块移动）
		publicClass = new PublicClass(this);

		// initData must run first because setData adds to mData, which stays null until then, and
		// showViews needs the filled list.
		this.initData();
		this.setData();
		this.showViews();

		publicClass.setBackListener1();
		publicClass.setMainListener();
	}

	private void initData() {
		mListView = (ListView) findViewById(R.id.lv_main_tejiaTickets);
		mData = new ArrayList<HashMap<String, Object>>();
	}

	private void setData() {
		// Row count comes from mFirstCities, so mAlpha and mSecondCities must be at least as long.
		// The keys written here are the ones SpecialPriceAdapter reads back, and mMoreCity holds a
		// drawable id that the adapter casts to Integer.
		int length = Cities.mFirstCities.length;
		for (int i = 0; i < length; i++) {
			HashMap<String, Object> mMap = new HashMap<String, Object>();
			mMap.put("mAlpha", Cities.mAlpha[i]);
			mMap.put("mFirstCity", Cities.mFirstCities[i]);
			mMap.put("mSecondCity", Cities.mSecondCities[i]);
			mMap.put("mMoreCity", R.drawable.jpcx_10);
			this.mData.add(mMap);
		}
	}

	private void showViews() {
		mAdapter = new SpecialPriceAdapter(this, mData);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the main screen rather than finishing this Activity; back and menu are
		// consumed and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			publicClass.gotoMainUI();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}

	private Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (staus == 1) {
					footScrollView.scrollTo(270, 0);
					break;
				} else {
					/* 每隔100毫秒在执行一次 */
					sendEmptyMessageDelayed(STOP, SLEEPTIME);
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * staus is set to 1 before the message is posted, so the first handled message, 100 ms later,
	 * scrolls the footer to x = 270.
	 */
	public void sethsc() {
		Message msg = new Message();
		msg.what = STOP;
		staus = 1;
		splashHandler.sendMessageDelayed(msg, SLEEPTIME);
	}
}

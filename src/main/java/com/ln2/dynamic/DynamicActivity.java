/*
 * Shows a static flight-status screen: the departure and arrival city rows, each opening a
 * city-picker dialog, plus a search button that only shows a contact dialog. onCreate fills the
 * shared static views in PublicClass and the default route codes in StaticClass, then builds
 * PublicClass and wires every listener through setListener. Both city buttons share the
 * StaticClass.onlyonce counter, so the first click on either one decides whether a dialog opens.
 */
package com.ln2.dynamic;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;
import com.ln2.Staclass.StaticClass;
import com.ln2.guonei.city.CityDialog;
import com.ln2.guonei.city.SearchCityAdatper;

public class DynamicActivity extends EasaaActivity {
	private ImageView mImgView;
	private Button mSearch;
	private ImageButton bt_to_city;
	private ImageButton bt_from_city;
	private LinearLayout mLayoutTo;
	private LinearLayout mLayoutFrom;
	private LinearLayout mLayoutFlight;
	/**
	 * Static so the dialog and the city TextViews can be reached outside this activity instance;
	 * each permitted click replaces Citydialog with a new dialog.
	 */
	public static CityDialog Citydialog;
	public static TextView from_city;
	public static TextView to_city;
	/**
	 * Default route codes, copied into StaticClass in onCreate so a route exists before the user
	 * picks any city.
	 */
	private String go3city = "SZX";
	private String to3city = "PEK";
	RadioButton dongtai;
	PublicClass pc;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.app.MyApplication.getInstance().addActivity(this);
		com.app.MyApplication.getInstance().OnlyOneExist();
		setContentView(R.layout.dynamic);
		mLayoutFrom = (LinearLayout) findViewById(R.id.layout_from_city);
		mLayoutTo = (LinearLayout) findViewById(R.id.layout_to_city);
		mLayoutFlight = (LinearLayout) findViewById(R.id.layout_flight);
		mSearch = (Button) findViewById(R.id.search);
		bt_to_city = (ImageButton) findViewById(R.id.bt_to_city);
		bt_from_city = (ImageButton) findViewById(R.id.bt_form_city);
		from_city = (TextView) findViewById(R.id.from_city);
		to_city = (TextView) findViewById(R.id.to_city);
		mImgView = (ImageView) findViewById(R.id.mDiviver);
		// These shared static views are assigned before pc is constructed and before setListener
		// installs pc's back and main listeners.
		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);
		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		StaticClass.go3city = go3city;
		StaticClass.to3city = to3city;
		PublicClass.icon.check(PublicClass.id[2]);
		pc = new PublicClass(DynamicActivity.this);
		/* 为按钮绑定监听器 */
		mSearch.setOnClickListener(mSearchListener);

		// The flight layout starts hidden; nothing in this class makes it visible again.
		mLayoutFlight.setVisibility(View.GONE);
		setListener();
	}

	/**
	 * Back goes to the main screen and Menu opens the options menu; both keys report true so the
	 * default handling never runs, and any other key falls through to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pc.gotoMainUI();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}

	/**
	 * The switch only handles R.id.search, so the listener does nothing if it is attached to any
	 * other view.
	 */
	private View.OnClickListener mSearchListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search:
				AlertDialog alertDialog = new AlertDialog.Builder(
						DynamicActivity.this)
						.setTitle(R.string.Show)
						.setMessage("请联系管理员:\n客服电话：400-000-0000\n400-000-0001(免费)")
						.setPositiveButton(R.string.OK, null).show();
				break;
			}

		}
	};

	private void setListener() {
		bt_from_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog opens only while onlyonce is 0, yet the counter is incremented on
				// every click, opened or not. After the first click (0 → 1) later clicks on either
				// city button open nothing, because this class never resets the counter.
				if (StaticClass.onlyonce == 0) {
					Citydialog = new CityDialog(DynamicActivity.this);
					//传递判断变量，方便SearchCityAdatper进行业务的判别
					SearchCityAdatper.Which_Activity = 2;
					// pickingDeparture true marks the pick as the departure city, and the to-city button sets
					// false.
					SearchCityAdatper.pickingDeparture = true;
					Citydialog.bindEvent(DynamicActivity.this);
					Citydialog.show();
				}
				StaticClass.onlyonce++;
			}
		});

		bt_to_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (StaticClass.onlyonce == 0) {
					Citydialog = new CityDialog(DynamicActivity.this);
					//传递判断变量，方便SearchCityAdatper进行业务的判别
					SearchCityAdatper.Which_Activity = 2;
					// Same flow as the departure button, except false marks the pick as the
					// arrival city.
					SearchCityAdatper.pickingDeparture = false;
					Citydialog.bindEvent(DynamicActivity.this);
					Citydialog.show();
				}
				StaticClass.onlyonce++;
			}
		});
		pc.setBackListener1();
		pc.setMainListener();
	}

}

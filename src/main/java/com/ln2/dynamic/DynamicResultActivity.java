/*
 * Shows a list of placeholder flight-status rows and opens a fixed detail dialog when any row is
 * tapped. onCreate fills PublicClass's shared static views before building PublicClass, then binds
 * getItemData's rows to the four item views through a SimpleAdapter. The Back key is handed to
 * PublicClass.otherback instead of finishing the activity directly.
 */
package com.ln2.dynamic;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import com.app.MyApplication;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DynamicResultActivity extends Activity {
	private ListView mDyn;
	private SimpleAdapter mDynResult;
	PublicClass pc;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.dynamic_result);
		mDyn = (ListView) findViewById(R.id.search_result);
		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);
		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		PublicClass.icon.check(PublicClass.id[2]);
		pc = new PublicClass(DynamicResultActivity.this);
		// Map keys item1 to item4 are bound, in order, to the views R.id.item1 to R.id.item4 in
		// each dynamic_item row.
		mDynResult = new SimpleAdapter(this, getItemData(),
				R.layout.dynamic_item, new String[] { "item1", "item2",
						"item3", "item4" }, new int[] { R.id.item1, R.id.item2,
						R.id.item3, R.id.item4 });
		mDyn.setAdapter(mDynResult);
		mDyn.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// A cache colour hint of 0 keeps the list background transparent while scrolling.
		mDyn.setCacheColorHint(0);
		mDyn.setOnItemClickListener(mListListener);
		pc.setBackListener2();
		pc.setMainListener();
	}

	/**
	 * Back is consumed and routed to pc.otherback; every other key goes to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pc.otherback();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private AdapterView.OnItemClickListener mListListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The dialog text is the same for every row, since the click position is never read.
			AlertDialog alertDialog = new AlertDialog.Builder(
					DynamicResultActivity.this).setTitle(R.string.Show)
					.setMessage(R.string.Detail_Info)
					.setPositiveButton(R.string.OK, null).show();
		}
	};

	/**
	 * One HashMap is created outside the loop and added 50 times, so all 50 list entries are the
	 * same object with the same four sample values.
	 */
	ArrayList<Map<String, Object>> getItemData() {
		ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < 50; i++) {
			map.put("item1", "CA3310");
			map.put("item2", "起飞");
			map.put("item3", "预计起飞12:00");
			map.put("item4", "预计降落13:30");
			listItem.add(map);
		}
		return listItem;
	}
}

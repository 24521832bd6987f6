package com.ln2.tft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.drabevo.start.StartTFTPay;

import com.ln2.R;
import com.ln2.mainUI;
import com.ln2.Staclass.StaticClass;

/** The order just booked, and its pay button, which opens the payment plug-in for the user's phone. */
public class TFTPLuginLibsDemoPay extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		// The order fields show the extras journey, ordernum, price and orderdate as given.
		Intent in = getIntent();
		((TextView) findViewById(R.id.shangjia)).setText(in.getStringExtra("journey"));
		((TextView) findViewById(R.id.hangban_hao)).setText(in.getStringExtra("ordernum"));
		((TextView) findViewById(R.id.zong_e)).setText(in.getStringExtra("price"));
		((TextView) findViewById(R.id.ordertime)).setText(in.getStringExtra("orderdate"));
		findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The plug-in gets the user's phone under StartTFTPay.TelNo. Request code 0 is not
				// checked when the result comes back.
				startActivityForResult(new Intent(TFTPLuginLibsDemoPay.this, StartTFTPay.class)
						.putExtra(StartTFTPay.TelNo, StaticClass.MobilPhone), 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to showPayResult, including RESULT_CANCELED with a Notify message,
		// which the plug-in gives for a refused phone or a cancelled login.
		mainUI.showPayResult(this, resultCode, data);
	}
}

package com.ln2.guoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ln2.EasaaActivity;
import com.ln2.R;
import com.ln2.PublicClass.CityChoice;
import com.ln2.guonei.Guonei;
import com.ln2.guonei.rili.dateDialog;

/**
 * 国际机票 (tab 1): from and to cities (picked in CityChoice), dates, one way or round trip; the
 * search shows the fares page in Content.
 */
public class Guoji extends EasaaActivity implements View.OnClickListener {
	/** The international fares page, asked with the city codes and dates. */
	static final String SEARCH_URL = "http://www.travel-portal.example/mobile/guoji.asp";
	/**
	 * Static: they point at the views of the most recently created Guoji screen.
	 */
	public static TextView godate, todate;
	private TextView gocity, tocity;
	private String go3code, to3code;
	private boolean roundTrip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.app.MyApplication.getInstance().addActivity(this);
		com.app.MyApplication.getInstance().OnlyOneExist();
		setContentView(R.layout.guoji);
		gocity = (TextView) findViewById(R.id.gocity111);
		tocity = (TextView) findViewById(R.id.tocity111);
		godate = (TextView) findViewById(R.id.godate);
		todate = (TextView) findViewById(R.id.todate);
		for (int id : new int[] { R.id.go, R.id.to, R.id.gdate, R.id.tdate, R.id.dan, R.id.shuang, R.id.checkbutton }) {
			findViewById(id).setOnClickListener(this);
		}
		// Runs after setContentView, because frame looks up the header views in this layout.
		frame(1);
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		godate.setText(today);
		todate.setText(today);
		// The screen starts on one way, with both dates set to today.
		setRoundTrip(false);
	}

	private void setRoundTrip(boolean round) {
		roundTrip = round;
		Guonei.showTrip(this, R.id.divide_in_guonji, round);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go:
		case R.id.to:
			// Request code 1 fills the departure and 2 the arrival. onActivityResult tells them
			// apart by this code.
			startActivityForResult(new Intent(this, CityChoice.class), v.getId() == R.id.go ? 1 : 2);
			break;
		case R.id.gdate:
		case R.id.tdate:
			// The same date dialog as Guonei, which passes 0 where this screen passes 1. true
			// means the departure date.
			dateDialog.open(this, 1, v.getId() == R.id.gdate);
			break;
		case R.id.dan:
		case R.id.shuang:
			setRoundTrip(v.getId() == R.id.shuang);
			break;
		case R.id.checkbutton:
			// Unlike Guonei, no city is preset here, so both codes stay null until picked.
			if (go3code == null || to3code == null) {
				Toast.makeText(this, "请选择出发城市和到达城市", Toast.LENGTH_SHORT).show();
			} else if (go3code.equals(to3code)) {
				Toast.makeText(this, R.string.Same_City, Toast.LENGTH_SHORT).show();
			} else if (roundTrip && !Guonei.inOrder(godate, todate)) {
				Toast.makeText(this, R.string.Wrong_Date, Toast.LENGTH_SHORT).show();
			} else {
				// ed is empty on one way. Codes and dates go into the query without URL encoding.
				String url = SEARCH_URL + "?sc=" + go3code + "&ec=" + to3code + "&sd=" + godate.getText()
						+ "&ed=" + (roundTrip ? todate.getText() : "");
				startActivity(new Intent(this, Content.class).putExtra("content", url));
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick keeps the earlier city.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == 1) {
			gocity.setText(data.getStringExtra("CITY"));
			go3code = data.getStringExtra("CITY3CODE");
		} else {
			tocity.setText(data.getStringExtra("CITY"));
			to3code = data.getStringExtra("CITY3CODE");
		}
	}

}

package com.ln2.lianxi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ln2.EasaaActivity;
import com.ln2.R;

/** 联系我们 (tab 8): the service numbers, each dialled by its button, and the mail address. */
public class Lianxiwomen extends EasaaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.app.MyApplication.getInstance().addActivity(this);
		com.app.MyApplication.getInstance().OnlyOneExist();
		setContentView(R.layout.lianxiwomen);
		// Tab 8 of the shared frame.
		frame(8);
		dials(R.id.ib_phone1, R.id.phone1);
		dials(R.id.ib_phone3, R.id.phone3);
	}

	private void dials(int button, int number) {
		final TextView phone = (TextView) findViewById(number);
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dashes are dropped so the tel: URI holds digits only. ACTION_DIAL only opens the
				// dialler with the number; it does not place the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText().toString().replace("-", ""))));
			}
		});
	}

}

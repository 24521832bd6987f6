package com.ln2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.app.MyApplication;
import com.ln2.Staclass.StaticClass;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.net.URLEncoder;

/**
 * 登录: phone and password against the member server (checkpostlogin); remember me keeps them for
 * the automatic login at the next start.
 */
public class LoginActivity extends Activity {
	private EditText phoneNo, password;
	private CheckBox remember;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering and then keeping only the newest screen closes every older one.
		MyApplication.getInstance().addActivity(this);
		MyApplication.getInstance().OnlyOneExist();
		setContentView(R.layout.login);
		phoneNo = (EditText) findViewById(R.id.phoneNo);
		password = (EditText) findViewById(R.id.password);
		remember = (CheckBox) findViewById(R.id.remember);
		progressDialog = new ProgressDialog(this);
		// The logo shows first, unless the user comes back to log in again.
		new Handler().postDelayed(new Runnable() {
			// Runs after 0 ms when mAdapter.SecondLogin is set, otherwise after 2000 ms.
			public void run() {
				findViewById(R.id.logologin).setVisibility(View.GONE);
				findViewById(R.id.loginshow).setVisibility(View.VISIBLE);
			}
		}, mAdapter.SecondLogin ? 0 : 2000);
		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only exactly empty fields are refused. Spaces count as input.
				if (phoneNo.getText().toString().equals("") || password.getText().toString().equals("")) {
					Toast.makeText(LoginActivity.this, R.string.Not_Input_All, Toast.LENGTH_SHORT).show();
				} else {
					new LoginTask().execute(phoneNo.getText().toString(), password.getText().toString());
				}
			}
		});
		findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The login screen finishes and leaves the screen list as the register screen
				// opens.
				startActivity(new Intent(LoginActivity.this, Register.class));
				finish();
				MyApplication.getInstance().clearActivity(LoginActivity.this);
			}
		});
	}

	/** Keeps remember-me and the phone and password in row 1 of the person database. */
	void savePerson(String phone, String pwd) {
		PerSonInfoDB db = new PerSonInfoDB(this);
		db.open();
		Cursor rem = db.getAllTitles1();
		// Updates row 1 when any row exists, otherwise inserts one. Row 1 is assumed to be the
		// only row.
		if (rem.moveToFirst()) {
			db.updateTitle1(1, remember.isChecked() ? 1 : 0);
		} else {
			db.insertTitle1(remember.isChecked() ? 1 : 0);
		}
		rem.close();
		Cursor person = db.getAllTitles2();
		if (person.moveToFirst()) {
			db.updateTitle2(1, phone, pwd);
		} else {
			db.insertTitle2(phone, pwd);
		}
		person.close();
		db.close();
	}

	class LoginTask extends AsyncTask<String, Integer, String> {
		/**
		 * Set in doInBackground and read in onPostExecute. AsyncTask makes those writes visible on
		 * the UI thread.
		 */
		String phone, pwd;

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("登录中，请稍后……");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			phone = params[0];
			pwd = params[1];
			try {
				// Phone and password are URL-encoded, so characters such as & or + stay inside
				// their parameters.
				HttpResponse response = new DefaultHttpClient().execute(new HttpGet(
						"http://www.travel-portal.example/74f07aa965520121a45c57a4134f8db0/checkpostlogin.asp?iU="
								+ URLEncoder.encode(phone, "UTF-8") + "&iP=" + URLEncoder.encode(pwd, "UTF-8")));
				// A non-200 status gives "". "".split("/") has one field, so it fails below as a
				// wrong password.
				return response.getStatusLine().getStatusCode() == 200 ? EntityUtils.toString(response.getEntity(), "UTF-8") : "";
			} catch (Exception e) {
				e.printStackTrace();
				// null stands for no reply at all and gives the network failure toast.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.cancel();
			if (result == null) {
				Toast.makeText(LoginActivity.this, "联网失败", Toast.LENGTH_LONG).show();
				return;
			}
			String[] info = result.split("/");
			// A successful reply has at least 15 fields split on "/". A shorter reply starting
			// with "0" is a server message shown without the "0", so "0xyz" shows "xyz".
			if (info.length < 15) {
				Toast.makeText(LoginActivity.this, result.startsWith("0") ? result.substring(1) : getString(R.string.Wrong_password),
						Toast.LENGTH_LONG).show();
				return;
			}
			// The user is set before the login is saved and before the city list is fetched.
			StaticClass.setUser(info);
			savePerson(phone, pwd);
			// The city list is fetched only once per process, while it is empty.
			if (StaticClass.city.isEmpty()) {
				new StaticClass().getcitys(LoginActivity.this);
			}
			mainUI.isGotoLogin = true;
			Intent intent = new Intent(LoginActivity.this, mainUI.class);
			// Phone and password go to mainUI as extras "PNO" and "PWD".
			intent.putExtra("PNO", phone);
			intent.putExtra("PWD", pwd);
			startActivity(intent);
			finish();
			MyApplication.getInstance().clearActivity(LoginActivity.this);
		}
	}
}

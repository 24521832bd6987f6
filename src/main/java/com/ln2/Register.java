/*
 * Registration screen that collects account fields and optional extra details and sends them to a
 * server. The submit button is enabled only while the declaration checkbox is ticked. On submit, a
 * password mismatch shows an alert; otherwise a summary dialog is shown, and confirming it sets
 * sexchoice and starts ATT. ATT sends every field as a URL-encoded query parameter in one HTTP GET
 * on a background thread, then reports the outcome with a toast. A reply starting with "1" sets
 * mAdapter.SecondLogin, opens LoginActivity and finishes this screen.
 */
package com.ln2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.app.MyApplication;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Register extends Activity 
{
	private CheckBox mCheckBox;
	private Button mButton;
	private EditText mName, mMail, mPass, mPass2, mTel;
	private RadioGroup sex;
	private EditText realName, bothdate, address, postcode, phone;
	private ProgressDialog progressDialog;
	private String sexchoice = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Paired with the clearActivity call in onKeyDown when the back key closes this screen.
		MyApplication.getInstance().addActivity(this);
		
		setContentView(R.layout.register);

		findID();
		
		// Starts disabled; only the checkbox listener below enables it.
		mButton.setEnabled(false);
		mCheckBox.setOnCheckedChangeListener(mCheckBoxListener);
		
		mButton.setOnClickListener(mButtonListener);
	}

	private void findID()
	{
		mCheckBox = (CheckBox) findViewById(R.id.reg_declcare);
		mButton = (Button) findViewById(R.id.register_sumbit);
		
		mName = (EditText)findViewById(R.id.name_str);
		mTel = (EditText)findViewById(R.id.tel_num);
		mMail = (EditText)findViewById(R.id.mail_str);
		mPass = (EditText)findViewById(R.id.passwd_str);
		mPass2 = (EditText)findViewById(R.id.passwd_str2);
		
		sex = (RadioGroup)findViewById(R.id.sex);
		
		realName = (EditText)findViewById(R.id.real_name);
		bothdate = (EditText)findViewById(R.id.both_date);
		address = (EditText)findViewById(R.id.address);
		postcode = (EditText)findViewById(R.id.post_code);
		phone = (EditText)findViewById(R.id.phone);
		
		// Created once and reused by every ATT run, which shows it before the request and cancels
		// it afterwards.
		progressDialog = new ProgressDialog(Register.this);
	
	}

	// Encodes a query parameter value as UTF-8
	private static String encode(String value)
	{
		// Example: "a b&c" becomes "a+b%26c". UTF-8 is a standard charset, so the fallback that
		// returns the raw value is not expected to run.
		try
		{
			return URLEncoder.encode(value, "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return value;
		}
	}

	private CompoundButton.OnCheckedChangeListener mCheckBoxListener = new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				// Reads the checkbox directly; this gives the same value as isChecked.
				if(mCheckBox.isChecked())
				{
					mButton.setEnabled(true);

				}
				else
				{
					mButton.setEnabled(false);
				}
			}
		};
		
		private View.OnClickListener mButtonListener = new View.OnClickListener() 
		{
			// One builder shared by every click; it is emptied before each summary is built so
			// earlier text does not carry over.
			StringBuilder sb = new StringBuilder();
			@Override
			public void onClick(View v) 
			{
				
				// Compared exactly, so a trailing space in one field counts as a mismatch.
				if(!(mPass.getText().toString().equals(mPass2.getText().toString())))
				{
					AlertDialog.Builder b = new AlertDialog.Builder(Register.this);
					b.setTitle(R.string.Show);
					b.setPositiveButton(R.string.OK, null);
					b.setMessage(R.string.S_code_not_same);
					b.show();
				}
				else
				{
					sb.delete(0, sb.length());
					sb.append("注册信息确认：\n");
					sb.append("用户名：" + mName.getText().toString() + "\n");
					sb.append("手机号码：" + mTel.getText() + "\n");
					sb.append("Email：" + mMail.getText() + "\n");
					sb.append("密码：" + mPass.getText() + "\n");
					// getCheckedRadioButtonId returns -1 when no button is chosen, and the gender
					// line is then left blank; otherwise the chosen button's label is shown.
					sb.append("性别：" + (sex.getCheckedRadioButtonId() == -1 ? "" : ((android.widget.TextView) findViewById(sex.getCheckedRadioButtonId())).getText()) + "\n");
					sb.append("#附加信息：\n");
					sb.append("姓名：" + realName.getText() + "\n");
					sb.append("出生日期：" + bothdate.getText() + "\n");
					sb.append("地址：" + address.getText() + "\n");
					sb.append("邮编：" + postcode.getText() + "\n");
					sb.append("固话：" + phone.getText() + "\n");
					
					String s = new String(sb);
					AlertDialog.Builder b = new AlertDialog.Builder(Register.this);
					b.setTitle(R.string.Show);
					b.setMessage(s);
					
					// Only pressing this button submits; closing the dialog any other way sends
					// nothing.
					b.setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							// If neither male nor female is checked, sexchoice keeps its earlier
							// value, which is "" until a first choice is confirmed.
							if(sex.getCheckedRadioButtonId() == R.id.male)
							{
								sexchoice = "M";
							}
							else if(sex.getCheckedRadioButtonId() == R.id.female)
							{
								sexchoice = "F";
							}
							
							new ATT().execute("");
						}
					});
					
					
					b.show();
				}

			}
		};
		
		class ATT extends AsyncTask<String, Integer, String>
		{
			/**
			 * Written by doInBackground and read by onPostExecute after it, so it holds the
			 * server's reply body.
			 */
			String strResult = "";
			@Override
			protected void onPreExecute() 
			{
				progressDialog.setMessage("注册中，请稍后……");
				progressDialog.show();
			}
			
			@Override
			protected String doInBackground(String... params) 
			{
				// The substring positions assume a yyyy-mm-dd layout: "1990-05-21" gives "1990",
				// "05" and "21".
				String YYYY = "";
				String MM = "";
				String DD = "";
				
				// only a whole yyyy-mm-dd date is sent; a shorter one is left out like an empty one
				if(bothdate.getText().toString().length() >= 10)
				{
				 YYYY = bothdate.getText().toString().substring(0, 4);
				 MM = bothdate.getText().toString().substring(5, 7);
				 DD = bothdate.getText().toString().substring(8, 10);
				}
				
				// sexchoice is not encoded because it can only be "", "M" or "F".
				String uriAPI = "http://www.airticket.example/74f07aa965520121a45c57a4134f8db0/signupsubmit.asp?userid="
						+ encode(mName.getText().toString()) + "&pwd=" + encode(mPass.getText().toString()) + "&email="
						+ encode(mMail.getText().toString()) + "&sex=" + sexchoice + "&username=" + encode(realName.getText().toString()) 
							+ "&zip=" + encode(postcode.getText().toString()) + "&addr=" + encode(address.getText().toString())
							+ "&tel=" + encode(phone.getText().toString()) + "&mobile=" + encode(mTel.getText().toString()) + "&birthdayYYYY=" + encode(YYYY)
							+ "&birthdayMM=" + encode(MM) + "&birthdayDD=" + encode(DD) ;
				
				HttpGet httpRequest = new HttpGet(uriAPI);
				String s;
				try 
				{ 
				       HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest); 
				       // Any status other than 200 returns null, which onPostExecute reports as a
				       // network failure.
				       if (httpResponse.getStatusLine().getStatusCode() == 200) 
				       { 
				           //获取服务器响应字符串 
				            strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8"); 
				       } 
				       else
				       {
				           return null;
				       }
				       // "ok" only marks that the request finished; the reply itself is in
				       // strResult.
				       s = "ok";
				} 
				catch (Exception e)   
				{ 
					// Any exception, including a connection failure, also yields null.
					e.printStackTrace();
					s = null;
				} 
				
				return s;
			}
			
			protected void onPostExecute(String result)
			{
				progressDialog.cancel();
				// A reply starting with "0" shows its text after the first character, so "0abc"
				// shows "abc"; a reply starting with neither digit only dismisses the progress
				// dialog.
				if(result == null)
				{
					Toast.makeText(Register.this.getBaseContext(), "联网失败", Toast.LENGTH_LONG).show();
				}
				else if(strResult.startsWith("0"))
				{
					Toast.makeText(Register.this.getBaseContext(), strResult.substring(1), Toast.LENGTH_LONG).show();
				}
				else if(strResult.startsWith("1"))
				{	
					Toast.makeText(Register.this.getBaseContext(), "注册成功", Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					// Sets the static flag on mAdapter before LoginActivity is opened.
					mAdapter.SecondLogin = true;
					intent.setClass(Register.this, LoginActivity.class);
					startActivity(intent);
					// Finishing removes this screen, so the back key from the login screen does
					// not return to it.
					finish();
				}
			}
			
		}//ATT
		
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{

			if (keyCode == KeyEvent.KEYCODE_BACK) 
			{
				finish();
				MyApplication.getInstance().clearActivity(this);
			}
			// Returns true for the back key, consuming it; every other key goes to the default
			// handling.
			return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
		}
	
}

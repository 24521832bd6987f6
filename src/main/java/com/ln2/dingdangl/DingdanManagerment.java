/*
 * Shows the logged-in user's profile from StaticClass and a box for an order number. Pressing the
 * check button clears ddInfo and runs ATT. ATT sends a GET with that number and the member id,
 * turns the JSON reply into rows through CTArrayList and appends them to ddInfo. On success it
 * opens DingdanDetail with ddInfo under "DDINFO"; otherwise it shows a toast. ddInfo is filled on
 * the background thread and read on the UI thread only after the task ends.
 */
package com.ln2.dingdangl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;
import com.ln2.Staclass.StaticClass;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DingdanManagerment extends EasaaActivity {
	
	HorizontalScrollView footScrollView;
	PublicClass pc;
	private ProgressDialog progressDialog;
	private Button user_check;
	private EditText user_order;
	
	private final short STOP = 0;
	private final int SLEEPTIME = 100;
	private short staus = 0;
	
	/**
	 * This is read on the UI thread when the button is pressed, before the task starts, and then
	 * used in doInBackground.
	 */
	String orderNo="";
	ArrayList<ArrayList<String>> ddInfo = new ArrayList<ArrayList<String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.app.MyApplication.getInstance().addActivity(this);
		com.app.MyApplication.getInstance().OnlyOneExist();
		setContentView(R.layout.dingdangl);
		findID();
		setListener();
	}

	protected void setListener() {
		user_check.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				orderNo = user_order.getText().toString();
				// drop the results of a previous query
				ddInfo.clear();
			    new ATT().execute("");
				
			}
		});
		
		pc.setBackListener1();
		pc.setMainListener();
	}

	protected void findID() {
		
		TextView user_id = (TextView) findViewById(R.id.user_id);
		TextView user_name = (TextView) findViewById(R.id.user_name);
		TextView user_mobilephone = (TextView) findViewById(R.id.user_mobile);
		TextView user_email = (TextView) findViewById(R.id.user_email);
		TextView user_sex = (TextView) findViewById(R.id.user_sex);
		user_order = (EditText) findViewById(R.id.user_order);
		user_check = (Button) findViewById(R.id.user_check);
		
		user_id.setText(StaticClass.UserID);
		user_name.setText(StaticClass.LoginName);
		user_mobilephone.setText(StaticClass.MobilPhone);
		user_email.setText(StaticClass.E_Mail);
		// Only "M" shows male, and any other value shows female; a null Sex throws here.
		user_sex.setText(StaticClass.Sex.equals("M")?"男":"女");
		
		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);

		footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);
		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		PublicClass.icon.check(PublicClass.id[7]);

		progressDialog = new ProgressDialog(this);
		
		
		sethsc();
		pc = new PublicClass(this);
		
	}


	private Handler splashHandler = new Handler() {
		public void handleMessage(Message msg) { 
			switch (msg.what) {
			case STOP:
				if (staus == 1) {
					footScrollView.scrollTo(900, 0);
				} else {
					sendEmptyMessageDelayed(STOP, SLEEPTIME);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public void sethsc() {

		Message msg = new Message();
		msg.what = STOP;
		staus = 1;
		splashHandler.sendMessageDelayed(msg, SLEEPTIME);
	}
	
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press hands control to pc.gotoMainUI and drops pc. Any later back press
        // finds pc null and is only consumed.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
        	if (pc != null) {
        		pc.gotoMainUI();
        	}
        	pc=null;
             
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            super.openOptionsMenu();
        }
        // Back and menu keys are always reported as handled, and other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Returns true only when the text parses as an int: "12" gives true, while "12.5", null and
	 * values beyond the int range give false.
	 */
	public static boolean isInteger(String sPrice) {
	    boolean isInt = false;
	    try {
	      Integer.parseInt(sPrice);
	      isInt = true;
	    } catch (NumberFormatException ex) {
	    	isInt = false;
	    }
	    return isInt;
	}
	
	class ATT extends AsyncTask<String, Integer, String> {

		String strResult = "";
		
		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("正在查询您的订单，请稍后……");
			progressDialog.show();
			
		}
		 
		@Override
		protected String doInBackground(String... params) {
			
			// The order number is percent-encoded with Uri.encode, while the member id is appended
			// as it is; pagesize and pageno are sent empty.
			String uriAPI = "http://www.ticket-service.example/API_KEY_PLACEHOLDER/tickets/OrdersList.asp?btnOrdersList=1&OrderStatus=ALL&OrderNo="+Uri.encode(orderNo)+
					"&iMemberId="+StaticClass.UserID+"&pagesize=&pageno=";
			 String s = null;
			 HttpClient hc = null;
			 try {
				 hc = new DefaultHttpClient();
				 HttpGet hg = new HttpGet(uriAPI);
				 HttpResponse hr;
				 String result=null;
				 hr = hc.execute(hg);
				 
				 // A non-200 status returns null, which onPostExecute reports as a network
				 // failure.
				 if (hr.getStatusLine().getStatusCode() == 200){
					 byte[] bResultXml = EntityUtils.toByteArray(hr.getEntity());
					 if (bResultXml != null)
						 result = new String(bResultXml, "utf-8");
					 // A body that is not a JSON object throws JSONException and yields "NoJSON",
					 // which is shown as "no matching record".
					 JSONObject json_result = new JSONObject(result);
					 CTArrayList arraylist_result=new CTArrayList(json_result);
					 ArrayList<ArrayList<String>> hkInfo=arraylist_result.getArrayList();
					 
					 // Rows are appended to the list that the click handler cleared, so only the
					 // current query's results remain.
					 ddInfo.addAll(hkInfo);
					 
					 Log.v("222", result);
				 } else {
					 return null;
				 }
				 
				 if (hc != null)
					 hc.getConnectionManager().shutdown();
				 
				 // "OK" is returned even when no rows were parsed, so the detail screen can open
				 // with an empty list.
				 s = "OK";
				 
			 } catch (JSONException e) {
				 e.printStackTrace();
				 s="NoJSON";
			 }catch (Exception e) {
			 
			 }

			return s;
		}
		
		
		@Override
		protected void onPostExecute(String result) {
			// The progress dialog shown in onPreExecute is closed on every outcome before the
			// result is handled.
			progressDialog.cancel();
			
			if(result==null){
				
				Toast.makeText(getBaseContext(), "联网失败,请查阅您的网络状态！", Toast.LENGTH_LONG).show();
				
			}else if(result.equals("NoJSON")){
				
				Toast.makeText(getBaseContext(), "抱歉，系统不存在满足的记录！", Toast.LENGTH_LONG).show();
				
			}else{	            	
				 Intent intent = new Intent();
				 intent.setClass(DingdanManagerment.this,DingdanDetail.class);
				 Bundle bundle = new Bundle(); 
				 // ddInfo is an ArrayList of ArrayLists, so it fits in a Bundle as Serializable;
				 // DingdanDetail reads it under the same "DDINFO" key.
				 bundle.putSerializable("DDINFO", ddInfo); 
				 intent.putExtras(bundle);
				 startActivity(intent);
			}
			
		}
		
	}

	
	
}

/*
 * Shows the order rows passed in the "DDINFO" extra through DdAdatper and wires the back button,
 * the shared PublicClass back and home buttons, and the footer bar. Tapping an unpaid row (pay
 * status "0") opens a dialog saying the order is closed, with an option to open the Guonei booking
 * screen. findID must run before SetListener, because the listeners use lv, back_to and pc, which
 * it assigns. About 100 ms after creation, the footer scroll bar is scrolled to x = 900.
 */
package com.ln2.dingdangl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;
import com.ln2.guonei.Guonei;

import java.util.ArrayList;

public class DingdanDetail extends EasaaActivity {
	
	DdAdatper adapter;
	ListView lv;
	Button back_to;
	/* 底部滚动栏跟随上下文的变化而滚动 */
	HorizontalScrollView footScrollView;
	PublicClass pc;
	
	private final short STOP = 0;
	private final int SLEEPTIME = 100;
	/**
	 * This flag is polled by splashHandler; sethsc sets it to 1 before posting, so the first
	 * message already scrolls.
	 */
	private short staus = 0;
	
	ArrayList<ArrayList<String>> ddInfo = new ArrayList<ArrayList<String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.app.MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.dingdan_detail);
		findID();
		Intent intent = getIntent();
        // The sender must put an ArrayList of ArrayList<String> under "DDINFO"; if no extras were
        // sent, getExtras() returns null and this line throws.
        ddInfo = (ArrayList<ArrayList<String>>) intent.getExtras().getSerializable("DDINFO");
        adapter = new DdAdatper(this, ddInfo);
        lv.setAdapter(adapter);
		SetListener();
	}


	private void findID(){
		lv = (ListView) findViewById(R.id.dd_ls);
		back_to = (Button) findViewById(R.id.back_to_before1);
		// These static PublicClass fields are overwritten by each screen that runs its own findID.
		// Here they are assigned before pc is created at 195 and before its listeners are set in
		// SetListener.
		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);

		footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);
		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		PublicClass.icon.check(PublicClass.id[7]);

		sethsc();
		pc = new PublicClass(this);
	}
	
	 private void SetListener() {
	    back_to.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The activity is also removed from the MyApplication list it joined in onCreate.
				finish();
				com.app.MyApplication.getInstance()
						.clearActivity(DingdanDetail.this);
			}
	    	});  
	    
	    pc.setBackListener2();
	    pc.setMainListener();
	    
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.v("订单管理", "点击item");
				Log.v("订单管理", "点击item"+ddInfo.get(position).get(7).toString());
				// Only unpaid rows react to a tap; for paid rows, the handler only logs.
				if(ddInfo.get(position).get(7).equals("0")){
					Log.v("订单管理", "点击item - 未支付");
					 ArrayList<String> item = ddInfo.get(position);				 
					 Log.d("YY", "行程journey："+item.get(4));
				     Log.d("YY", "价格price："+item.get(6));
				     Log.d("YY", "ordernum："+item.get(1));
				     Log.d("YY", "orderdate："+item.get(2));
					
						new AlertDialog.Builder(DingdanDetail.this).setTitle("温馨提示：")
								.setIcon(android.R.drawable.ic_dialog_info).setMessage(
										"抱歉，该订单交易已关闭，如需支付请重新预定！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												 // Guonei is started on top of this screen, which
												 // stays on the back stack.
												 Intent intent = new Intent();
												 intent.setClass(getApplicationContext(),Guonei.class);
												 startActivity(intent);
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										}).create().show();
						
						}
				
			}
	    });
	   
	 }
	 
	 	/**
	 	 * On each STOP message, the footer is scrolled if staus is 1; otherwise the message is
	 	 * posted again every SLEEPTIME ms until the flag is set.
	 	 */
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
		
		/**
		 * The flag is set before the delayed message is queued, so the handler scrolls on its
		 * first delivery, 100 ms later.
		 */
		public void sethsc() {

			Message msg = new Message();
			msg.what = STOP;
			staus = 1;
			splashHandler.sendMessageDelayed(msg, SLEEPTIME);
		}
	
}

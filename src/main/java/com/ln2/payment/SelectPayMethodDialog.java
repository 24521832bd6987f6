/*
 * Shows a list of seven payment methods and applies the choice to PayOnline's screen through that
 * activity's static view fields, so PayOnline.onCreate must have run first. Entries 00 and 04
 * rewrite the method label, the info text, which of the two panels is visible, and the confirm
 * button's text and click handler. Every other entry dismisses and shows a not-available alert
 * through dialogagain. Alerts are built on the context kept by the two-argument constructor.
 */
package com.ln2.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ln2.R;

public class SelectPayMethodDialog extends Dialog implements
        View.OnClickListener {
	
    /**
     * Set only by the two-argument constructor; every AlertDialog here is built with it.
     */
    Context context;
    TextView tv00 = null;
    TextView tv01 = null;
    TextView tv02 = null;
    TextView tv03 = null;
    TextView tv04 = null;
    TextView tv05 = null;
    TextView tv06 = null;
    
    String phoneinfo = "电话支持：1 信用卡电话支付  2 银联卡电话支付";
    String zhifubaoinfo = "支付宝余额支付、网上银行支付、支付宝卡通支付、网点付款、快捷支付";
    String phonestring ="拨打电话";
    String zhifubaostring ="支付";

    public SelectPayMethodDialog(Context context) {
        super(context);
    }

    public SelectPayMethodDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Views are looked up here, so the tv fields stay null until the dialog is first shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_method);
        findViews();
    }

    public void findViews() {
        tv00 = (TextView) findViewById(R.id.tv_paymethod_00);
        tv01 = (TextView) findViewById(R.id.tv_paymethod_01);
        tv02 = (TextView) findViewById(R.id.tv_paymethod_02);
        tv03 = (TextView) findViewById(R.id.tv_paymethod_03);
        tv04 = (TextView) findViewById(R.id.tv_paymethod_04);
        tv05 = (TextView) findViewById(R.id.tv_paymethod_05);
        tv06 = (TextView) findViewById(R.id.tv_paymethod_06);
        tv00.setOnClickListener(this);
        tv01.setOnClickListener(this);
        tv02.setOnClickListener(this);
        tv03.setOnClickListener(this);
        tv04.setOnClickListener(this);
        tv05.setOnClickListener(this);
        tv06.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Dismisses first, then edits the activity's views. setOnClickListener replaces any
        // handler set by an earlier choice, so the confirm button runs only the last chosen
        // method's action, which here is an informational alert.
        case R.id.tv_paymethod_00:
            dismiss();
            PayOnline.tvPayMethod.setText(R.string.PAY_METHOD_00);
            PayOnline.payinfo.setText(zhifubaoinfo);
            PayOnline.zhifubao.setVisibility(View.VISIBLE);
            PayOnline.phone.setVisibility(View.GONE);
            PayOnline.imgBtn.setBackgroundResource(R.drawable.jpcx_10);
            PayOnline.pay_sure.setText(zhifubaostring);
            PayOnline.pay_sure.setOnClickListener(new View.OnClickListener(){
            	@Override
				public void onClick(View v) {
    				new AlertDialog.Builder(context).setTitle(R.string.Show)
    		        .setMessage(R.string.Not_ZhiFu).
    		        setPositiveButton(R.string.OK, null)
    		        .show();
				}
            });
            break;
        // Entries 01, 02, 03, 05 and 06 share the same path: close the list and show the
        // not-available alert.
        case R.id.tv_paymethod_01:
            dismiss();
        	dialogagain();
            break;
        case R.id.tv_paymethod_02:
            dismiss();
        	dialogagain();
            break;
        case R.id.tv_paymethod_03:
            dismiss();
        	dialogagain();
            break;
        case R.id.tv_paymethod_04:
            dismiss();
            // Same updates as entry 00, but with the phone panel visible and the other panel gone.
            PayOnline.tvPayMethod.setText(R.string.PAY_METHOD_04);
            PayOnline.payinfo.setText(phoneinfo);
            PayOnline.zhifubao.setVisibility(View.GONE);
            PayOnline.phone.setVisibility(View.VISIBLE);
            PayOnline.imgBtn.setBackgroundResource(R.drawable.jpcx_10);
            PayOnline.pay_sure.setText(phonestring);
            PayOnline.pay_sure.setOnClickListener(new View.OnClickListener(){
            	@Override
				public void onClick(View v) {
    				// Asks for confirmation first; only the positive button starts a call.
    				new AlertDialog.Builder(context).setTitle(R.string.Show)
    		        .setMessage(R.string.To_Phone1).
    		        setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    		 		        // ACTION_CALL dials at once without opening the dialer, and it needs
    		 		        // the CALL_PHONE permission at run time.
    		 		        Intent  intents1  =   new  Intent( "android.intent.action.CALL" ,Uri.parse( "tel:40000-00000" )); 
    		 		        context.startActivity(intents1);
    					}
    				}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    						dialog.dismiss();
    					}
    				}).show();
				}
            });
            break;
        case R.id.tv_paymethod_05:
            dismiss();
        	dialogagain();
            break;
        case R.id.tv_paymethod_06:
            dismiss();
        	dialogagain();
            break;
        default:
            break;
        }
    }

	/**
	 * Builds a fresh one-button alert on each call; OK passes a null listener, which just closes
	 * it.
	 */
	public void dialogagain() {
		new AlertDialog.Builder(context).setTitle(R.string.Show)
        .setMessage(R.string.Not_OK).setPositiveButton(R.string.OK, null)
        .show();		
	}
	
    /**
     * Back also resets the picker button's background to the same drawable a selection sets, then
     * falls through to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            PayOnline.imgBtn.setBackgroundResource(R.drawable.jpcx_10);
        }
        return super.onKeyDown(keyCode, event);
    }

}

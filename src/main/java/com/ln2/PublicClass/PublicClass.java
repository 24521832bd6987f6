/*
 * Shared navigation and input-check helper bound to one Activity context. The caller must assign
 * the static backto, tomain and icon widgets before constructing it, because the constructor at
 * once attaches the radio group listener. Each navigation path starts another activity, then
 * finishes the current one and removes it from MyApplication's list. Going to the main screen
 * first reads stored credentials from PerSonInfoDB and passes them along. Two regex checks
 * validate identity-card and mobile numbers.
 */
package com.ln2.PublicClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.app.MyApplication;
import com.ln2.PerSonInfoDB;
import com.ln2.R;
import com.ln2.dynamic.DynamicActivity;
import com.ln2.guoji.Guoji;
import com.ln2.guonei.Guonei;
import com.ln2.mainUI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicClass {
	String p_No="";
	String p_word="";
	/**
	 * Static and shared by every instance, so the most recent screen to assign these widgets
	 * determines which views later calls attach listeners to.
	 */
	public static ImageButton backto;
	public static ImageButton tomain;
	public static RadioGroup icon;
	Context context;
	/**
	 * Radio button ids in the same order as the switch cases in gotoActive.
	 */
	public static Integer[] id={R.id.icon_0,R.id.icon_1,R.id.icon_2,R.id.icon_3,R.id.icon_4,R.id.icon_5,R.id.icon_6,R.id.icon_7,R.id.icon_8};
	/**
	 * The context is cast to Activity by every navigation method, so it must be an Activity.
	 */
	public PublicClass(Context context){
		this.context = context;;
		gotoActive();
	}
	public void gotoActive(){
		// Each checked radio id opens its mapped screen; any other id does nothing.
		icon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.icon_0:
					gotoActive(Guonei.class);
					break;
				case R.id.icon_1:
					gotoActive(Guoji.class);
					break;
				case R.id.icon_2:
					gotoActive(DynamicActivity.class);
					break;
				case R.id.icon_3:
					gotoActive(com.ln2.tejiajp.SpecialPriceActivity.class);
					break;
				case R.id.icon_4:
					gotoActive(com.ln2.tejiayy.SpecialBookActivity.class);
					break;
				case R.id.icon_5:
					gotoActive(com.ln2.payment.PayOnline.class);
					break;
				case R.id.icon_6:
					gotoActive(com.ln2.yijian.YijianActivity.class);
					break;
				case R.id.icon_7:
					gotoActive(com.ln2.dingdangl.DingdanManagerment.class);
					break;
				case R.id.icon_8:
					gotoActive(com.ln2.lianxi.Lianxiwomen.class);
					break;
				default:
					break;			
				}
			}
		});
	}
	/**
	 * If the table has any row, the number and password come from columns 1 and 2 of the row
	 * returned by getTitle2(1); otherwise both stay empty strings.
	 */
	private void getUserInfo(){
		PerSonInfoDB sgdb=new PerSonInfoDB(context);
		sgdb.open();
		Cursor d=sgdb.getAllTitles2();
		if(d.moveToFirst()){
			Cursor c=sgdb.getTitle2(1);
			p_No=c.getString(1);
			p_word=c.getString(2);
			c.close();
		}
		sgdb.close();
		d.close();	
	}
	public void gotoMainUI(){
		getUserInfo();		
		Intent intent=new Intent();						
		intent.setClass(context, mainUI.class);		
		Bundle bundle=new Bundle();							
		bundle.putString("PNO", p_No);
		bundle.putString("PWD", p_word);
		// CLEAR_TOP brings back an existing main screen and removes activities above it instead of
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
		// Static flag set on mainUI before it starts, so it can be read when the main screen comes
		// up.
		mainUI.isGotoLogin=true;							
		intent.putExtras(bundle);
		context.startActivity(intent);
		((Activity)context).finish();
		MyApplication.getInstance().clearActivity((Activity)context);
	}
	public void gotoActive(Class<?> cls){
		Intent it=new Intent();
		it.setClass(context, cls);
		// REORDER_TO_FRONT brings an existing instance of the target forward instead of creating a
		// duplicate.
		it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(it);
		((Activity)context).finish();
		MyApplication.getInstance().clearActivity((Activity)context);
	}
	public void otherback(){
		((Activity)context).finish();
		MyApplication.getInstance().clearActivity((Activity)context);
	}
	public void setBackListener1(){
		backto.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				gotoMainUI();
			}
		});
	}
	public void setBackListener2(){
		backto.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				otherback();
			}
		});
	}
	public void setMainListener(){
		tomain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				gotoMainUI();
			}
		});
	}
	public boolean CheckIDcard(String ID){
		// Matches 6 digits, year 19xx or 20xx, month 01–12, day 01–31, optional 3 digits, then one
		// digit or letter: 15 or 18 characters in total.
		Pattern p=Pattern.compile("^\\d{6}(19\\d{2}|20\\d{2})(0[1-9]|1[0-2])(0[1-9]|[1-2]\\d|3[0-1])(\\d{3})?[\\da-zA-Z]$");
		Matcher m=p.matcher(ID);		
		return m.matches();
		}
	public boolean isMobileNO(String mobiles)
	{
		// Eleven digits: 13 then any digit, 15 then a digit other than 4, or 18 then 0 or 5–9,
		// followed by 8 digits; 15812345678 matches, 15412345678 does not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}

/*
 * Adapter for a menu of nine shortcuts: each item shows the image id at its position in img and
 * the label at the same index of the screen_names string array, so that array needs at least as
 * many entries as img. Tapping an item's image opens the activity chosen by its position and then
 * finishes and clears the hosting activity. The context is cast to Activity there, so it must be
 * an Activity. SecondLogin is a static flag that Register sets after a successful sign-up.
 */
package com.ln2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.MyApplication;
import com.ln2.dingdangl.DingdanManagerment;
import com.ln2.dynamic.DynamicActivity;
import com.ln2.guoji.Guoji;
import com.ln2.guonei.Guonei;
import com.ln2.lianxi.Lianxiwomen;
import com.ln2.payment.PayOnline;
import com.ln2.tejiajp.SpecialPriceActivity;
import com.ln2.tejiayy.SpecialBookActivity;
import com.ln2.yijian.YijianActivity;

import java.util.ArrayList;

public class mAdapter extends BaseAdapter
{

	private LayoutInflater mInflater;
	ArrayList<Integer> img = new ArrayList<Integer>();
	Context context;
	
	public static boolean SecondLogin = false;
	
	public mAdapter( Context context , ArrayList<Integer> img)
	{
		this.context = context;
		// Copies the ids, so later changes to the caller's list do not affect this adapter.
		this.img.addAll(img);
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() 
	{

		return img.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return img.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Positions double as item ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final int pos = position;
		
		// A recycled view is reused and only its image, label and click listener are replaced.
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.child, null);
		}
		ImageButton image = null;
		image = (ImageButton)(convertView).findViewById(R.id.item);	
		image.setImageResource(img.get(position));
		((TextView) convertView.findViewById(R.id.itemname)).setText(context.getResources().getStringArray(R.array.screen_names)[position]);
		image.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				// Positions 0 to 8 each map to one screen; any higher position does nothing on
				// tap.
				switch (pos) {
				case 0:
					gotoActive(Guonei.class);
					break;
				case 1:
					gotoActive(Guoji.class);
					break;
				case 2:
					gotoActive(DynamicActivity.class);
					break;
				case 3:
					gotoActive(SpecialPriceActivity.class);
					break;
				case 4:
					gotoActive(SpecialBookActivity.class);
					break;
				case 5:
					gotoActive(PayOnline.class);
					break;
				case 6:
					gotoActive(YijianActivity.class);
					break;
				case 7:
					gotoActive(DingdanManagerment.class);
					break;
				case 8:
					gotoActive(Lianxiwomen.class);
					break;

				default:
					break;
				}
			}});
		
		return convertView;
	}
	public void gotoActive(Class<?> cls)
	{
		Intent intent = new Intent();
		intent.setClass(context, cls);
		// REORDER_TO_FRONT brings an existing instance of the target activity forward instead of
		// starting a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
		((Activity) context).finish();
		// Finishes the hosting screen, so going back from the opened activity does not return to
		// this menu.
		MyApplication.getInstance().clearActivity((Activity)context);
	}
}

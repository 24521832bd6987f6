package com.ln2.guonei.city;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ln2.R;
import com.ln2.Staclass.StaticClass;
import com.ln2.dynamic.DynamicActivity;
import com.ln2.guonei.Guonei;
import com.ln2.tejiayy.SpecialBookActivity;

/**
 * The city list by initial (StaticClass.alphatable and pxcity). A pick writes the name into the
 * opening screen (Which_Activity: 0 domestic search, 2 flight status, 4 fare alert), departure
 * when pickingDeparture is true, and its code into StaticClass.go3city or to3city.
 */
public class SearchCityAdatper extends BaseExpandableListAdapter {
	/**
	 * Both are static and set by the opener before the list is shown. Any other value writes no
	 * name, but the code is still stored.
	 */
	public static int Which_Activity;
	public static boolean pickingDeparture;
	private final Activity activity;
	private final Dialog dialog;

	SearchCityAdatper(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * The order is: write the name into the screen, store its code for departure or arrival, then
	 * close the dialog.
	 */
	void pick(int group, int child) {
		String name = getChild(group, child);
		TextView target = null;
		switch (Which_Activity) {
		case 0:
			target = pickingDeparture ? Guonei.gocity : Guonei.tocity;
			break;
		case 2:
			target = pickingDeparture ? DynamicActivity.from_city : DynamicActivity.to_city;
			break;
		case 4:
			target = pickingDeparture ? SpecialBookActivity.mTvFromCity : SpecialBookActivity.mTvToCity;
			break;
		}
		// This is null when Which_Activity is not 0, 2 or 4, or when that screen's field is null.
		if (target != null) {
			target.setText(name);
		}
		// get3code(activity) runs on a new StaticClass before every show3code lookup.
		StaticClass codes = new StaticClass();
		codes.get3code(activity);
		if (pickingDeparture) {
			StaticClass.go3city = codes.show3code(name);
		} else {
			StaticClass.to3city = codes.show3code(name);
		}
		// When the dialog is the opening CityDialog, this also runs its dismiss listener.
		dialog.dismiss();
	}

	public int getGroupCount() {
		// Only groups that have both a letter and a city list are shown, so pxcity.get and
		// alphatable[] below stay in range. With 22 letters and 20 lists, 20 groups show.
		return Math.min(StaticClass.alphatable.length, StaticClass.pxcity.size());
	}

	public int getChildrenCount(int group) {
		return StaticClass.pxcity.get(group).size();
	}

	public String getGroup(int group) {
		return StaticClass.alphatable[group];
	}

	public String getChild(int group, int child) {
		return StaticClass.pxcity.get(group).get(child);
	}

	public long getGroupId(int group) {
		return group;
	}

	/**
	 * Child ids repeat across groups. hasStableIds returning false allows that.
	 */
	public long getChildId(int group, int child) {
		return child;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int group, int child) {
		return true;
	}

	public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.zimu, parent, false);
		((TextView) v.findViewById(R.id.zimu)).setText(getGroup(group));
		return v;
	}

	public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.zhongwen, parent, false);
		((TextView) v.findViewById(R.id.zhongwen)).setText(getChild(group, child));
		return v;
	}
}

package com.ln2.guonei.rili;

import java.util.Calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ln2.R;

/**
 * The days of one month for the date dialog's grid, blank cells before the first. Which_Activity
 * names the screen the pick goes to (0 domestic search, 1 international search, 4 fare alert);
 * DateButtonflag is true for the departure (from) date.
 */
public class RiliAdapter extends BaseAdapter {
	public static int Which_Activity;
	public static boolean DateButtonflag;
	private final Context context;
	final Calendar month;
	private final int blanks;

	RiliAdapter(Context context, Calendar month) {
		this.context = context;
		// The adapter works on a copy set to the 1st of the month, so paging the dialog's month
		// does not shift a grid already built.
		this.month = (Calendar) month.clone();
		this.month.set(Calendar.DAY_OF_MONTH, 1);
		// The number of blank cells before the 1st, with the grid starting on Sunday: 0 when the
		// month starts on a Sunday, 6 on a Saturday.
		blanks = this.month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	public int getCount() {
		// A 31-day month starting on a Wednesday needs 3 + 31 = 34 cells.
		return blanks + month.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** The day of the month in that cell, or 0 for a blank. */
	public Integer getItem(int position) {
		// With 3 blanks, position 3 is day 1 and position 33 is day 31.
		return position < blanks ? 0 : position - blanks + 1;
	}

	public long getItemId(int position) {
		return position;
	}

	/** yyyy-MM-dd of the day in that cell. */
	String date(int position) {
		// Zero-padding keeps the string in fixed width, so text order matches date order in
		// dateDialog.pick. Blank cells would give day 00, so callers check for 0 first.
		return String.format("%04d-%02d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, getItem(position));
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.riqi, parent, false);
		Calendar today = Calendar.getInstance();
		TextView day = (TextView) v.findViewById(R.id.data);
		day.setText(getItem(position) == 0 ? "" : String.valueOf(getItem(position)));
		// A blank cell's 0 never equals a day of the month, so blanks are never marked as today.
		boolean isToday = month.get(Calendar.YEAR) == today.get(Calendar.YEAR) && month.get(Calendar.MONTH) == today.get(Calendar.MONTH)
				&& getItem(position) == today.get(Calendar.DAY_OF_MONTH);
		v.setBackgroundResource(isToday ? R.drawable.calendar_today : 0);
		return v;
	}
}

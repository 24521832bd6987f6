package com.ln2.guonei.rili;

import java.util.Calendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ln2.R;
import com.ln2.guoji.Guoji;
import com.ln2.guonei.Guonei;
import com.ln2.tejiayy.SpecialBookActivity;

/**
 * The date picker: a month of days with the previous and next month. A picked day goes, as
 * yyyy-MM-dd, into the screen and date that RiliAdapter names; a return date before the departure
 * is refused with its message, and a later departure moves the return date along.
 */
public class dateDialog extends Dialog {
	/**
	 * The dialog opens on the current month. Before and next change only this field, and each
	 * change builds a fresh adapter from it.
	 */
	private final Calendar month = Calendar.getInstance();
	private GridView grid;
	private TextView title;

	public dateDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog);
	}

	/** Opens the picker for a screen (RiliAdapter.Which_Activity) and its departure or return date. */
	public static void open(Activity activity, int which, boolean departure) {
		// Both statics are shared by every open picker and are read only in pick, so the last open
		// call decides where a day goes.
		RiliAdapter.Which_Activity = which;
		dateDialog dialog = new dateDialog(activity, R.style.dateDialog);
		dialog.bindEvent(activity);
		RiliAdapter.DateButtonflag = departure;
		dialog.show();
	}

	public void bindEvent(final Activity activity) {
		grid = (GridView) findViewById(R.id.gridview);
		title = (TextView) findViewById(R.id.mdate);
		findViewById(R.id.before).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				month.add(Calendar.MONTH, -1);
				showMonth(activity);
			}
		});
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				showMonth(activity);
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RiliAdapter days = (RiliAdapter) parent.getAdapter();
				// Blank cells hold 0 and are ignored.
				if (days.getItem(position) != 0) {
					pick(activity, days.date(position));
				}
			}
		});
		showMonth(activity);
	}

	private void showMonth(Activity activity) {
		title.setText(String.format("%d年%d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
		grid.setAdapter(new RiliAdapter(activity, month));
	}

	/**
	 * Dates are compared as yyyy-MM-dd text, which orders the same way as the dates themselves.
	 */
	void pick(Activity activity, String date) {
		TextView from = null, to = null;
		switch (RiliAdapter.Which_Activity) {
		case 0:
			from = Guonei.godate;
			to = Guonei.todate;
			break;
		case 1:
			from = Guoji.godate;
			to = Guoji.todate;
			break;
		case 4:
			from = SpecialBookActivity.mTvFromDate;
			to = SpecialBookActivity.mTvToDate;
			break;
		}
		// A return date earlier than the departure leaves both fields unchanged and keeps the
		// dialog open.
		if (!RiliAdapter.DateButtonflag && date.compareTo(from.getText().toString()) < 0) {
			Toast.makeText(activity, R.string.Wrong_Date, Toast.LENGTH_SHORT).show();
			return;
		}
		(RiliAdapter.DateButtonflag ? from : to).setText(date);
		// After a departure pick, a return date earlier than it is moved up to it. After a return
		// pick this changes nothing, since the two are equal.
		if (date.compareTo(to.getText().toString()) > 0) {
			to.setText(date);
		}
		dismiss();
	}
}

package com.ln2.guonei.city;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ExpandableListView;

import com.ln2.R;
import com.ln2.Staclass.StaticClass;

/** The city picker: the cities grouped by pinyin initial; a pick goes to the screen that opened it. */
public class CityDialog extends Dialog {
	public CityDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_city);
		setTitle("选择城市");
		// Every way of closing the dialog, whether a pick, back or cancel, sets
		// StaticClass.onlyonce back to 0.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				StaticClass.onlyonce = 0;
			}
		});
	}

	/**
	 * Call once after construction. The list comes from the layout set in the constructor, and a
	 * pick is written into the given activity.
	 */
	public void bindEvent(Activity activity) {
		ExpandableListView list = (ExpandableListView) findViewById(R.id.myExpandable);
		final SearchCityAdatper adapter = new SearchCityAdatper(activity, this);
		list.setAdapter(adapter);
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, android.view.View v, int group, int child, long id) {
				adapter.pick(group, child);
				// Returning true marks the click as handled.
				return true;
			}
		});
	}
}

package com.nd.dianjin.activity;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the ad SDK: a text view that keeps its marquee running. */
public class AlwaysMarqueeTextView extends TextView {
	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}

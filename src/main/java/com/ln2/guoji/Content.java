/*
 * Shows the page whose address arrives in the "content" intent extra inside a WebView with
 * JavaScript and zoom turned on. Back navigation, from either the hardware key or imageButton1,
 * starts Guoji through intent(). imageButton2 goes to the main screen through PublicClass.
 */
package com.ln2.guoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;

public class Content extends EasaaActivity implements View.OnClickListener {
	Button dan, checkbutton, shuang;
	PublicClass pc;
	TextView gocity;
	TextView tocity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		addAdView(Content.this, (LinearLayout) findViewById(R.id.adLayout), 0);
		com.app.MyApplication.getInstance().addActivity(this);
		com.app.MyApplication.getInstance().OnlyOneExist();
		pc = new PublicClass(Content.this);
		pc.setBackListener1();
		pc.setMainListener();

		Intent qIntent = getIntent();
		String content = qIntent.getStringExtra("content");
		WebView wv = (WebView) findViewById(R.id.webView);
		// The extra is passed to loadUrl unchanged, so it must hold a full URL.
		wv.loadUrl(content);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		wv.getSettings().setJavaScriptEnabled(true);
		// 设置可以支持缩放
		wv.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		wv.getSettings().setBuiltInZoomControls(true);
		// Colour 0 is fully transparent, so the layout behind the WebView shows through.
		wv.setBackgroundColor(0);

		ImageButton back = (ImageButton) findViewById(R.id.imageButton1);
		back.setOnClickListener(this);
		ImageButton home = (ImageButton) findViewById(R.id.imageButton2);
		home.setOnClickListener(this);
	}

	/**
	 * Starts a new Guoji activity and does not finish this one.
	 */
	public void intent() {
		Intent qIntent1 = new Intent();
		qIntent1.setClass(Content.this, Guoji.class);
		startActivity(qIntent1);
	}

	/**
	 * Back opens Guoji instead of going back inside the WebView history. Back and Menu are both
	 * consumed by returning true, and other keys go to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton1:
			intent();
			break;
		case R.id.imageButton2:
			pc.gotoMainUI();
			break;
		}
	}

}

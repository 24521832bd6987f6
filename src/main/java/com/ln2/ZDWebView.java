package com.ln2;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 直达: shows the address built from the home screen's search text. */
public class ZDWebView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zd_web);
		WebView web = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps clicked links inside this view instead of handing them to a
		// browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}

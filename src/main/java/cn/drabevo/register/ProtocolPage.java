package cn.drabevo.register;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.common.io.ContentReader;

import com.ln2.R;

public final class ProtocolPage extends UnbindDialog {
	private RelativeLayout rootLayout;

	// 显示协议页
	@Override
	public final void show(Activity activity, Bundle bundle) {
		// Only the exact "resource" value RegistLayout, which ProtocolLinkListener puts there,
		// gives ProtocolLayout1; a missing key or any other value gives ProtocolLayout2.
		if ("RegistLayout".equals(bundle.getString("resource")))
			message = "ProtocolLayout1";
		else
			message = "ProtocolLayout2";
		rootLayout = new RelativeLayout(activity);
		// setContentView drops whatever screen was showing, so this page is built from scratch on
		// every call.
		activity.setContentView(rootLayout);
		rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

		// 标题
		RelativeLayout hLayout = new RelativeLayout(activity);
		// The ids 111 and 222 are what the scroll view's BELOW and ABOVE rules point at; changing
		// them or dropping setId breaks that placement.
		hLayout.setId(111);
		hLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
		TextView hText = new TextView(activity);
		hText.setText(R.string.regist_regist);
		hText.setTextColor(Color.WHITE);
		hText.setTextSize(20);
		hText.setPadding(LayoutNavigator.dpToPx(activity,5),0,0,0);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		hLayout.addView(hText, lp1);
		
		// 返回按钮
		ImageButton homeBtn = new ImageButton(activity);
		homeBtn.setBackgroundResource(R.drawable.a_buttonhome);
		homeBtn.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity,5));
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		homeBtn.setOnClickListener(new ProtocolHomeListener(this,activity));
		hLayout.addView(homeBtn, lp2);
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(hLayout, lp3);

		// 尾部
		RelativeLayout fLayout = new RelativeLayout(activity);
		fLayout.setId(222);
		fLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
		TextView fText = new TextView(activity);
		fText.setText(R.string.copyright);
		fText.setTextColor(Color.WHITE);
		fText.setTextSize(17);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp4.addRule(RelativeLayout.CENTER_IN_PARENT);
		fLayout.addView(fText, lp4);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(fLayout, lp5);

		// 滚动视图
		ScrollView sView = new ScrollView(activity);
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The scroll view fills only the space between header and footer, so those two stay fixed
		// while the agreement text scrolls.
		lp6.addRule(RelativeLayout.ABOVE, fLayout.getId());
		lp6.addRule(RelativeLayout.BELOW, hLayout.getId());
		rootLayout.addView(sView, lp6);
		
		LinearLayout vLayout = new LinearLayout(activity);
		sView.addView(vLayout);
		vLayout.setOrientation(LinearLayout.VERTICAL);
		// Each margin config value must be an integer string; otherwise Integer.parseInt throws
		// NumberFormatException and the page stops building here.
		vLayout.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")), 
				Integer.parseInt(ConfigStore.getConfig("marginTop")), 
				Integer.parseInt(ConfigStore.getConfig("marginRight")), 
				Integer.parseInt(ConfigStore.getConfig("marginBottom")));

		TextView textView1 = new TextView(activity);
		vLayout.addView(textView1);
		textView1.setText(R.string.regist_protitle);
		textView1.setTextSize(17);
		textView1.setGravity(Gravity.CENTER);

		TextView textView2 = new TextView(activity);
		vLayout.addView(textView2);
		textView2.setText(R.string.proTitle1);
		textView2.setTextSize(17);
		textView2.setGravity(Gravity.CENTER);

		TextView textView3 = new TextView(activity);
		vLayout.addView(textView3);

		// The raw resource is read whole and rendered as HTML; if reading fails the trace is
		// printed and textView3 stays empty while the rest of the page is still shown.
		try {
			textView3.setText(Html.fromHtml(ContentReader.readText(activity.getResources()
					.openRawResource(R.raw.procontemt))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Builds, in code, a notice screen that shows a time taken from the bundle and a single
 * acknowledge button. The view tree mirrors the unbind screen: a title bar with a home button, a
 * footer, and a scroll view anchored between them by ids 111 and 222. Pressing the button, handled
 * by GetBackClickListener, clears Cardpin in the same bundle and moves on to GetBackCfcaLayout2;
 * the home button goes through showClearDialog.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.account.ConfigStore;
import com.ln2.R;

public final class GetBackCfcaLayout extends UnbindDialog {
	private View.OnClickListener onClickListener;
	private RelativeLayout externalLayout;

	public final void buildLayout(Activity activity, Bundle bundle) {
		// Sets the inherited message field first, before any view exists.
		message = "GetBackCFCALayout1";
		// The listener keeps a reference to the bundle passed in, so later screens see what is put
		// into it.
		this.onClickListener = new GetBackClickListener(this, bundle, activity);
		externalLayout = new RelativeLayout(activity);
		// The new root replaces the activity's current content, so the previous screen's views are
		// dropped.
		activity.setContentView(externalLayout);
		externalLayout.setBackgroundResource(R.drawable.a_ic_bg);
		{
			RelativeLayout title = new RelativeLayout(activity);
			title.setId(111);
			title.setBackgroundResource(R.drawable.a_ic_title_bg);
			{
				TextView text = new TextView(activity);
				text.setText(R.string.TituloCfca);
				text.setTextColor(Color.WHITE);
				text.setTextSize(20);
				text.setPadding(LayoutNavigator.dpToPx(activity, 5), 0, 0, 0);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Left-aligned and vertically centred in the title bar; the home button sits at
				// the right edge.
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				title.addView(text, params);
				{
					ImageButton btn = new ImageButton(activity);
					btn.setBackgroundResource(R.drawable.a_buttonhome);
					btn.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5));
					RelativeLayout.LayoutParams homeparam = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					homeparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					btn.setOnClickListener(new GetBackHomeClickListener(this,
							activity));
					title.addView(btn, homeparam);
				}
			}
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			externalLayout.addView(title, titleParams);
		}
		{
			RelativeLayout footer = new RelativeLayout(activity);
			footer.setId(222);
			footer.setBackgroundResource(R.drawable.a_ic_title_bg);
			{
				TextView text = new TextView(activity);
				text.setText(R.string.Derechos);
				text.setTextColor(Color.WHITE);
				text.setTextSize(17);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				footer.addView(text, params);
			}
			RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			externalLayout.addView(footer, footerParams);
		}

		{
			ScrollView scroll = new ScrollView(activity);
			RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Placed below the title and above the footer by their ids, so the body scrolls while
			// both bars stay fixed.
			sParams.addRule(RelativeLayout.ABOVE, 222);
			sParams.addRule(RelativeLayout.BELOW, 111);
			externalLayout.addView(scroll, sParams);
			{
				LinearLayout external = new LinearLayout(activity);
				scroll.addView(external);
				external.setOrientation(LinearLayout.VERTICAL);
				// Padding values are config strings parsed as pixels; a non-numeric one throws
				// from Integer.parseInt.
				external.setPadding(Integer.parseInt(ConfigStore
						.getConfig("marginLeft")), Integer
						.parseInt(ConfigStore.getConfig("marginTop")), Integer
						.parseInt(ConfigStore.getConfig("marginRight")),
						Integer.parseInt(ConfigStore.getConfig("marginBottom")));
				TextView notice;
				{
					LinearLayout layout = new LinearLayout(activity);
					external.addView(layout);
					layout.setPadding(0, LayoutNavigator.dpToPx(activity, 10),
							0, 0);
					layout.setOrientation(LinearLayout.VERTICAL);
					{
						// A horizontal row holding the notice icon and the text.
						LinearLayout line1 = new LinearLayout(activity);
						external.addView(line1);
						line1.setPadding(0, LayoutNavigator.dpToPx(activity, 10), 0, 0);
						line1.setOrientation(LinearLayout.HORIZONTAL);
						{
							ImageView image = new ImageView(activity);
							line1.addView(image);
							image.setImageResource(R.drawable.a_notify);
						}
						{
							// Declared outside the block so the button section below can rewrite
							// its text.
							notice = new TextView(activity);
							line1.addView(notice);
							// Placeholder text; it is replaced below with the Cfcamensaje2 and
							// Cfcamensaje3 strings around the time before the screen is shown.
							notice.setText(R.string.Cfcamensaje1);
							notice.setTextSize(17);
							notice.setTextColor(Color.WHITE);
						}
					}
				}
				{
					Button btn = new Button(activity);
					external.addView(btn);
					// Id 555 is what GetBackClickListener switches on.
					btn.setId(555);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, LayoutNavigator.dpToPx(activity, 10),
							0, 0);
					btn.setLayoutParams(params);
					btn.setText(R.string.Entendido);
					btn.setTextSize(17);
					btn.setOnClickListener(onClickListener);
					
					{
						// realTime is yyyyMMddHHmmss, shown as yyyy-MM-dd HH:mm:ss
						String str = "";
						// Example: realTime 12345678901234 becomes 1234-56-78 90:12:34. Only an
						// empty string skips formatting and leaves the time out of the notice; the
						// slices need at least 12 characters.
						String realTime = bundle.getString("realTime");
						if(!"".equals(realTime)){
							str = realTime.substring(0, 4) + "-" + realTime.substring(4, 6) 
							+ "-" + realTime.substring(6, 8) + " " + realTime.substring(8, 10)
							+ ":" + realTime.substring(10, 12) + ":" + realTime.substring(12);
						}
                        // The time is spliced between two resource strings, so the final notice
                        // reads prefix, time, suffix.
                        notice.setText(activity.getResources().getString(R.string.Cfcamensaje2)+str+activity.getResources().getString(R.string.Cfcamensaje3));
					}
				}
			}
		}
	}
}

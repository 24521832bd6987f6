package cn.drabevo.order;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

import com.ln2.R;

import java.util.List;

/**
 * Paged order list screen built in code. It has a title bar, a footer, and a scroll area holding
 * the list, a loading panel and prev/next buttons.
 */
public final class ActivationDialog extends UnbindDialog
{
	Handler handler;
	List orders;
	String phoneNumber;
	Bundle response;
	String pageSize;
	private RelativeLayout rootLayout;
	private SimpleAdapter adapter;
	private View.OnClickListener buttonListener;
	Button nextButton;
	Button prevButton;
	LinearLayout loadingLayout;
	protected ListView listView;
	protected TextView emptyText;
	protected ProgressBar progressBar;
	String totalPages = "1";
	String totalCount;
	String ordersData;
	String formatDate;
	int currentPage = 1;
	int pageOffset = 0;
	String logTag = "DemandLayout";
	private int itemWidth;
	private int itemHeight;
	
	/**
	 * Builds the whole view tree on the activity. It starts loading page 1 only when a phone
	 * number is stored.
	 */
	public final void buildLayout(Activity activity) {
		int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		// Screen width picks the page size sent to the server and the list box height. Wider
		// screens request more rows in a taller box.
		if (screenWidth <= 240)
		{
			pageSize = "9";
			itemWidth = LayoutNavigator.dpToPx(activity, 309.0D);
			itemHeight = LayoutNavigator.dpToPx(activity, 310.0D);
			Log.i(logTag, "240");
		}
        else if (screenWidth <= 320)
        {
          pageSize = "11";
          itemWidth = LayoutNavigator.dpToPx(activity, 309.0D);
          itemHeight = LayoutNavigator.dpToPx(activity, 360.0D);
          Log.i(logTag, "320");
        }
        else
        {
          pageSize = "14";
          itemWidth = LayoutNavigator.dpToPx(activity, 309.0D);
          itemHeight = LayoutNavigator.dpToPx(activity, 440.0D);
          Log.i(logTag, "480");
        }
		
		message = "DemandLayout";
		buttonListener = new PagingListener(this, activity);

		// root layout
		rootLayout = new RelativeLayout(activity);
		activity.setContentView(rootLayout);
		rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

		// head layout
		RelativeLayout headLayout = new RelativeLayout(activity);
		// Ids 111 and 222 let the scroll area be placed between the header and the footer by the
		// RelativeLayout rules further down.
		headLayout.setId(111);
		headLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

		TextView headView = new TextView(activity);
		headView.setText(R.string.view_order_title);
		headView.setTextColor(-1);
		headView.setTextSize(20);
		headView.setPadding(LayoutNavigator.dpToPx(activity, 5.0D), 0, 0, 0);

		RelativeLayout.LayoutParams headTextLP = new RelativeLayout.LayoutParams(-2, -2);
		// Rules 9 and 13 align the title to the parent's left edge and centre it in the parent.
		headTextLP.addRule(9);
		headTextLP.addRule(13);
		headLayout.addView(headView, headTextLP);

		ImageButton homeButton = new ImageButton(activity);
		homeButton.setBackgroundResource(R.drawable.a_buttonhome);
		homeButton.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5.0D));

		RelativeLayout.LayoutParams homeButtonLP = new RelativeLayout.LayoutParams(-2, -2);
		// Rule 11 aligns the home button to the parent's right edge.
		homeButtonLP.addRule(11);
		homeButton.setOnClickListener(new BackListener(this, activity));
		headLayout.addView(homeButton, homeButtonLP);

		RelativeLayout.LayoutParams headLayoutLP = new RelativeLayout.LayoutParams(-1, -2);
		// Rule 10 pins the header to the top; the footer uses rule 12 to sit at the bottom.
		headLayoutLP.addRule(10);
		rootLayout.addView(headLayout, headLayoutLP);

		// foot layout
		RelativeLayout footLayout = new RelativeLayout(activity);
		footLayout.setId(222);
		footLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

		TextView footView = new TextView(activity);
		footView.setText(R.string.label_version);
		footView.setTextColor(-1);
		footView.setTextSize(17);

		RelativeLayout.LayoutParams footTextLP = new RelativeLayout.LayoutParams(-2, -2);
		footTextLP.addRule(13);
		footLayout.addView(footView, footTextLP);

		RelativeLayout.LayoutParams footLayoutLP = new RelativeLayout.LayoutParams(-1, -2);
		footLayoutLP.addRule(12);
		rootLayout.addView(footLayout, footLayoutLP);

		// scroll layout
		ScrollView scrollLayout = new ScrollView(activity);
		RelativeLayout.LayoutParams scrollLayoutLP = new RelativeLayout.LayoutParams(-1, -2);
		// Rules 2 and 3 are ABOVE and BELOW, keeping the scroll view above the footer (222) and
		// below the header (111).
		scrollLayoutLP.addRule(2,222);
		scrollLayoutLP.addRule(3, 111);
		rootLayout.addView(scrollLayout, scrollLayoutLP);

		// val layout
		LinearLayout valLayout = new LinearLayout(activity);
		scrollLayout.addView(valLayout);
		valLayout.setOrientation(1);
		// Bottom padding is parsed from the marginBottom config value. A missing or non-numeric
		// value throws NumberFormatException here.
		valLayout.setPadding(LayoutNavigator.dpToPx(activity, 5.0D), LayoutNavigator.dpToPx(activity,
				10.0D), LayoutNavigator.dpToPx(activity, 5.0D), Integer
				.parseInt(ConfigStore.getConfig("marginBottom")));

		// list layout
		LinearLayout listLayout = new LinearLayout(activity);
		valLayout.addView(listLayout);
		listLayout.setOrientation(1);
		listLayout.setBackgroundResource(R.drawable.a_whiterounded_bg);

		LinearLayout subLayout = new LinearLayout(activity);
		listLayout.addView(subLayout);
		subLayout
				.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
		subLayout.setPadding(LayoutNavigator.dpToPx(activity, 5.0D), LayoutNavigator.dpToPx(activity,
				5.0D), 0, LayoutNavigator.dpToPx(activity, 5.0D));
		subLayout.setOrientation(1);

		// list item
		listView = new ListView(activity);
		subLayout.addView(listView);
		// The list starts GONE. loadPage and showOrders switch between it and the loading panel.
		listView.setVisibility(8);

		// loading layout
		loadingLayout = new LinearLayout(activity);
		subLayout.addView(loadingLayout);
		loadingLayout.setOrientation(1);
		// The loading panel is 30 shorter than the list box, leaving room for the paging row below
		// it.
		LinearLayout.LayoutParams loadingLayoutLP = new LinearLayout.LayoutParams(
				itemWidth, itemHeight - 30);
		loadingLayout.setLayoutParams(loadingLayoutLP);
		loadingLayout.setGravity(17);

		progressBar = new ProgressBar(activity);
		loadingLayout.addView(progressBar);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		Drawable localDrawable = activity.getResources().getDrawable(
				R.drawable.a_progressbar);
		progressBar.setIndeterminateDrawable(localDrawable);

		emptyText = new TextView(activity);
		loadingLayout.addView(emptyText);
		emptyText.setVisibility(8);
		emptyText.setTextSize(20);
		emptyText.setTextColor(-16777216);
		emptyText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

		// page count layout
		LinearLayout pageCountLayout = new LinearLayout(activity);
		subLayout.addView(pageCountLayout);
		pageCountLayout.setOrientation(0);
		pageCountLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, -2));
		pageCountLayout.setGravity(17);

		prevButton = new Button(activity);
		pageCountLayout.addView(prevButton);
		// PagingListener switches on ids 555 and 666, so these must stay in step with it.
		prevButton.setId(555);
		// The paging buttons stay INVISIBLE, keeping their space, until DemandHandler message 3
		// decides which to show.
		prevButton.setVisibility(4);
		prevButton.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		prevButton.setBackgroundResource(R.drawable.a_buttonpre);
		prevButton.setOnClickListener(buttonListener);

		nextButton = new Button(activity);
		pageCountLayout.addView(nextButton);
		nextButton.setId(666);
		nextButton.setVisibility(4);

		LinearLayout.LayoutParams nextButtonLP = new LinearLayout.LayoutParams(
				-2, -2);
		nextButtonLP.setMargins(LayoutNavigator.dpToPx(activity, 20.0D), 0, 0, 0);
		nextButton.setLayoutParams(nextButtonLP);
		nextButton.setBackgroundResource(R.drawable.a_buttonnext);
		nextButton.setOnClickListener(buttonListener);

		// row of text views, not attached to the view tree
		LinearLayout footSubLayout = new LinearLayout(activity);
		footSubLayout.setId(2222);
		footSubLayout.setOrientation(0);
		footSubLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

		TextView phoneTextView = new TextView(activity);
		phoneTextView.setId(999);
		footSubLayout.addView(phoneTextView);
		phoneTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutNavigator
				.dpToPx(activity, 124.0D), -2));
		phoneTextView.setTextSize(20);
		// -7829368 is opaque mid grey, 0xFF888888.
		phoneTextView.setTextColor(-7829368);

		TextView agentTextView = new TextView(activity);
		phoneTextView.setId(1111);
		footSubLayout.addView(agentTextView);
		agentTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutNavigator
				.dpToPx(activity, 124.0D), -2));
		agentTextView.setTextSize(20);
		agentTextView.setTextColor(-7829368);

		TextView userTextView = new TextView(activity);
		phoneTextView.setId(4444);
		footSubLayout.addView(userTextView);
		userTextView.setTextSize(20);
		userTextView.setTextColor(-7829368);
		
		SharedPreferences prefs = ConfigStore.getPrefs(activity);
		// The key for the stored phone number is itself read from config. An empty default means
		// no number is stored.
		phoneNumber = prefs.getString(ConfigStore.getConfig("TelNumber"), "");
		handler = new DemandHandler(this, activity);
		
		// Without a phone number no request is sent and only an error toast is shown.
		if (!"".equals(this.phoneNumber))
			loadPage(activity, String.valueOf(0),
					String.valueOf(currentPage));
		else {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.error),
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Resets the panel to its loading state by hiding the list, the empty text and both paging
	 * buttons. It then fetches the given page on a background thread.
	 */
	public final void loadPage(Activity activity, String orderFlag,
			String subFlag) {
		loadingLayout.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		nextButton.setVisibility(View.INVISIBLE);
		prevButton.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		new LoadOrdersThread(this, orderFlag, subFlag, activity)
				.start();
	}

	/**
	 * Binds the fetched orders to the list and swaps the loading panel out for it. Each row reads
	 * the Productname, Orderdate and Transamt keys from its order map.
	 */
	public final void showOrders(Activity activity) {
		listView.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		adapter = new SimpleAdapter(activity, orders, R.layout.a_vlist,
				new String[] { "Productname", "Orderdate", "Transamt" },
				new int[] { R.id._de_Productname, R.id._de_Orderdate, R.id._de_Transamt });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderItemClickListener(
				this, activity));
	}
}

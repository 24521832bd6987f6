/*
 * Builds a paged order-list screen in code and fills it from a background request. buildLayout
 * picks a page size and list box size from the screen width, lays out the header, footer and
 * scrolling body, then starts the first load if a phone number is stored. loadPage switches the
 * body to its loading state and starts a LoadOrdersThread, which writes response, orders, totals
 * and formatDate into this object's package-private fields and posts codes to the DemandHandler
 * made in buildLayout. That handler then calls showOrders or updates the empty text and paging
 * buttons on the UI thread. buildLayout must run before loadPage or showOrders, since both touch
 * views it creates.
 */
package cn.drabevo.order;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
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
 * Extends UnbindDialog, which supplies the message field set in buildLayout and the
 * showClearDialog method used by the home button.
 */
public final class ActivationDialog extends UnbindDialog
{
	/**
	 * Created in buildLayout; LoadOrdersThread posts its result codes here so that view changes
	 * happen on the UI thread.
	 */
	Handler handler;
	/**
	 * Row maps set by LoadOrdersThread from the ORDERS field and bound by showOrders to the
	 * Productname, Orderdate and Transamt columns of each row.
	 */
	List orders;
	/**
	 * Read from shared preferences in buildLayout; an empty value skips the first load and shows
	 * an error toast instead.
	 */
	String phoneNumber;
	/**
	 * Last parsed reply, written on the worker thread before any code is posted; DemandHandler
	 * reads its Errorcode for code 0.
	 */
	Bundle response;
	/**
	 * Rows per request, kept as text because it is sent as the pageSize field; chosen from the
	 * screen width in buildLayout.
	 */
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
	/**
	 * Kept as text and compared with currentPage as text to decide whether Next is shown; it stays
	 * 1 until a reply supplies TotalPage.
	 */
	String totalPages = "1";
	String totalCount;
	String ordersData;
	String formatDate;
	/**
	 * One-based page number sent as Subflag; only PagingListener changes it, and only after a
	 * bounds check.
	 */
	int currentPage = 1;
	int pageOffset = 0;
	/**
	 * Tag shared by DemandHandler and LoadOrdersThread for their log lines.
	 */
	String logTag = "DemandLayout";
	/**
	 * Pixel size of the box that holds the list, the loading area and the paging row; set together
	 * with pageSize in buildLayout.
	 */
	private int itemWidth;
	private int itemHeight;
	
	public final void buildLayout(Activity activity) {
		int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		// The width thresholds pick rows per page and box height together: up to 240 px gives 9
		// rows in 310 dp, up to 320 px gives 11 rows in 360 dp, and anything wider gives 14 rows
		// in 440 dp. The width is 309 dp in every case.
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
		// One listener serves both paging buttons and tells them apart by view id.
		buttonListener = new PagingListener(this, activity);

		// root layout
		rootLayout = new RelativeLayout(activity);
		activity.setContentView(rootLayout);
		rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

		// head layout
		RelativeLayout headLayout = new RelativeLayout(activity);
		// Ids 111 and 222 let the scroll view be placed between the header and the footer with
		// BELOW and ABOVE rules.
		headLayout.setId(111);
		headLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

		TextView headView = new TextView(activity);
		headView.setText(R.string.view_order_title);
		headView.setTextColor(Color.WHITE);
		headView.setTextSize(20);
		headView.setPadding(LayoutNavigator.dpToPx(activity, 5.0D), 0, 0, 0);

		RelativeLayout.LayoutParams headTextLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		headTextLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		headTextLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		headLayout.addView(headView, headTextLP);

		ImageButton homeButton = new ImageButton(activity);
		homeButton.setBackgroundResource(R.drawable.a_buttonhome);
		homeButton.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5.0D));

		RelativeLayout.LayoutParams homeButtonLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		homeButtonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		homeButton.setOnClickListener(new BackListener(this, activity));
		headLayout.addView(homeButton, homeButtonLP);

		RelativeLayout.LayoutParams headLayoutLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		headLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(headLayout, headLayoutLP);

		// foot layout
		RelativeLayout footLayout = new RelativeLayout(activity);
		footLayout.setId(222);
		footLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

		TextView footView = new TextView(activity);
		footView.setText(R.string.label_version);
		footView.setTextColor(Color.WHITE);
		footView.setTextSize(17);

		RelativeLayout.LayoutParams footTextLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		footTextLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		footLayout.addView(footView, footTextLP);

		RelativeLayout.LayoutParams footLayoutLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		footLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(footLayout, footLayoutLP);

		// scroll layout
		ScrollView scrollLayout = new ScrollView(activity);
		RelativeLayout.LayoutParams scrollLayoutLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollLayoutLP.addRule(RelativeLayout.ABOVE,222);
		scrollLayoutLP.addRule(RelativeLayout.BELOW, 111);
		rootLayout.addView(scrollLayout, scrollLayoutLP);

		// val layout
		LinearLayout valLayout = new LinearLayout(activity);
		scrollLayout.addView(valLayout);
		valLayout.setOrientation(LinearLayout.VERTICAL);
		// Bottom padding is taken in pixels from the marginBottom config value; Integer.parseInt
		// throws if that value is not an integer.
		valLayout.setPadding(LayoutNavigator.dpToPx(activity, 5.0D), LayoutNavigator.dpToPx(activity,
				10.0D), LayoutNavigator.dpToPx(activity, 5.0D), Integer
				.parseInt(ConfigStore.getConfig("marginBottom")));

		// list layout
		LinearLayout listLayout = new LinearLayout(activity);
		valLayout.addView(listLayout);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setBackgroundResource(R.drawable.a_whiterounded_bg);

		LinearLayout subLayout = new LinearLayout(activity);
		listLayout.addView(subLayout);
		subLayout
				.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
		subLayout.setPadding(LayoutNavigator.dpToPx(activity, 5.0D), LayoutNavigator.dpToPx(activity,
				5.0D), 0, LayoutNavigator.dpToPx(activity, 5.0D));
		subLayout.setOrientation(LinearLayout.VERTICAL);

		// list item
		listView = new ListView(activity);
		subLayout.addView(listView);
		// Hidden until showOrders runs; the loading area takes its place meanwhile.
		listView.setVisibility(View.GONE);

		// loading layout
		loadingLayout = new LinearLayout(activity);
		subLayout.addView(loadingLayout);
		loadingLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams loadingLayoutLP = new LinearLayout.LayoutParams(
				itemWidth, itemHeight - 30);
		loadingLayout.setLayoutParams(loadingLayoutLP);
		loadingLayout.setGravity(Gravity.CENTER);

		progressBar = new ProgressBar(activity);
		loadingLayout.addView(progressBar);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Drawable spinner = activity.getResources().getDrawable(
				R.drawable.a_progressbar);
		progressBar.setIndeterminateDrawable(spinner);

		// Shares the loading area with the spinner; DemandHandler fills it with the no-orders
		// text.
		emptyText = new TextView(activity);
		loadingLayout.addView(emptyText);
		emptyText.setVisibility(View.GONE);
		emptyText.setTextSize(20);
		emptyText.setTextColor(Color.BLACK);
		emptyText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// page count layout
		LinearLayout pageCountLayout = new LinearLayout(activity);
		subLayout.addView(pageCountLayout);
		pageCountLayout.setOrientation(LinearLayout.HORIZONTAL);
		pageCountLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		pageCountLayout.setGravity(Gravity.CENTER);

		prevButton = new Button(activity);
		pageCountLayout.addView(prevButton);
		// Ids 555 and 666 are what PagingListener switches on to tell Previous from Next.
		prevButton.setId(555);
		// Both paging buttons start invisible; DemandHandler shows them after each load, based on
		// currentPage and totalPages.
		prevButton.setVisibility(View.INVISIBLE);
		prevButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		prevButton.setBackgroundResource(R.drawable.a_buttonpre);
		prevButton.setOnClickListener(buttonListener);

		nextButton = new Button(activity);
		pageCountLayout.addView(nextButton);
		nextButton.setId(666);
		nextButton.setVisibility(View.INVISIBLE);

		LinearLayout.LayoutParams nextButtonLP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nextButtonLP.setMargins(LayoutNavigator.dpToPx(activity, 20.0D), 0, 0, 0);
		nextButton.setLayoutParams(nextButtonLP);
		nextButton.setBackgroundResource(R.drawable.a_buttonnext);
		nextButton.setOnClickListener(buttonListener);

		// row of text views, not attached to the view tree
		LinearLayout footSubLayout = new LinearLayout(activity);
		footSubLayout.setId(2222);
		footSubLayout.setOrientation(LinearLayout.HORIZONTAL);
		footSubLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TextView phoneTextView = new TextView(activity);
		phoneTextView.setId(999);
		footSubLayout.addView(phoneTextView);
		phoneTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutNavigator
				.dpToPx(activity, 124.0D), ViewGroup.LayoutParams.WRAP_CONTENT));
		phoneTextView.setTextSize(20);
		phoneTextView.setTextColor(Color.GRAY);

		TextView agentTextView = new TextView(activity);
		phoneTextView.setId(1111);
		footSubLayout.addView(agentTextView);
		agentTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutNavigator
				.dpToPx(activity, 124.0D), ViewGroup.LayoutParams.WRAP_CONTENT));
		agentTextView.setTextSize(20);
		agentTextView.setTextColor(Color.GRAY);

		TextView userTextView = new TextView(activity);
		phoneTextView.setId(4444);
		footSubLayout.addView(userTextView);
		userTextView.setTextSize(20);
		userTextView.setTextColor(Color.GRAY);
		
		SharedPreferences prefs = ConfigStore.getPrefs(activity);
		// The preference key itself is read from config under TelNumber, and a missing entry
		// yields the empty string.
		phoneNumber = prefs.getString(ConfigStore.getConfig("TelNumber"), "");
		// The handler must exist before loadPage starts a thread that posts to it.
		handler = new DemandHandler(this, activity);
		
		// The first load asks for order flag 0 and page currentPage, which is 1 at this point.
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
	 * Resets the body to its loading state, hiding the list, the empty text and both paging
	 * buttons, then fetches on a new thread. orderFlag and subFlag are sent as the Orderflag and
	 * Subflag fields.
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
	 * Runs on the UI thread after code 1. It binds orders to the row layout through a new adapter
	 * each time and reattaches the item listener, which reparses ordersData to find the tapped
	 * record.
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

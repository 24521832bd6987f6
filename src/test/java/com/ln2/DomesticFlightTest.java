package com.ln2;

import static com.ln2.AppShellTest.click;
import static com.ln2.AppShellTest.dialog;
import static com.ln2.AppShellTest.next;
import static com.ln2.AppShellTest.press;
import static com.ln2.AppShellTest.start;
import static com.ln2.AppShellTest.toast;
import static com.ln2.AppShellTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.ln2.ResultForQuery.BookTicketActivity;
import com.ln2.ResultForQuery.DetailedInfo;
import com.ln2.ResultForQuery.ResultForQuery;
import com.ln2.Staclass.StaticClass;
import com.ln2.guonei.Guonei;
import com.ln2.tft.TFTPLuginLibsDemoPay;
import stubs.PayServer;
import stubs.WebServer;

@RunWith(RobolectricTestRunner.class)
public class DomesticFlightTest {
	/**
	 * Formatted once when the class loads, so a run that crosses midnight compares against the
	 * previous day.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	Guonei search;

	@Before
	public void logIn() throws Exception {
		// Servers start and the order list is cleared before logging in, so orders.get(0) in each
		// test is that test's own booking.
		new AppShellTest().startServer();
		PayServer.start();
		WebServer.orders.clear();
		AppShellTest.login(AppShellTest.PHONE, "pass123", false);
		// Opened after login, so the search screen starts as the logged-in user.
		search = start(Guonei.class, new Intent());
	}

	/** Picks a city by name in the city dialog that the button opens. */
	static void pickCity(Activity screen, int button, String name) {
		click(screen, button);
		ExpandableListView list = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.myExpandable);
		// The group is the alphabet letter of the city's name, and the child is the city's place
		// in that letter's list in StaticClass.pxcity; a name that is in neither gives -1.
		int group = Arrays.asList(StaticClass.alphatable).indexOf(new com.ln2.guonei.city.Change().String2Alpha(name));
		// A child has a flat position only while its group is expanded, so this must come before
		// the click.
		list.expandGroup(group);
		shadowOf(list).performItemClick(list.getFlatListPosition(
				ExpandableListView.getPackedPositionForChild(group, StaticClass.pxcity.get(group).indexOf(name))));
		// Runs the work the click posted, such as closing the dialog and filling the button,
		// before the caller reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the search and returns the result list it opens. */
	ResultForQuery results() throws Exception {
		click(search, R.id.checkbutton);
		// The search result opens only after the server replies, so wait for it instead of reading
		// the next activity at once.
		waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
		return (ResultForQuery) next(search);
	}

	static void pickRow(Activity screen, int list, int row) {
		ListView view = (ListView) screen.findViewById(list);
		shadowOf(view).performItemClick(row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks fare i of the flight, fills the passenger dialog and returns the booking screen. */
	static BookTicketActivity book(DetailedInfo detail, int fare) throws Exception {
		// Clears the last dialog, so dialog() below returns the passenger dialog opened by this
		// click.
		ShadowAlertDialog.reset();
		pickRow(detail, R.id.lV_FlightDetailedInfo, fare);
		AlertDialog passenger = dialog();
		((EditText) passenger.findViewById(R.id.true_name)).setText("张三");
		((EditText) passenger.findViewById(R.id.true_ID_No)).setText("440301199001011234");
		press(passenger, DialogInterface.BUTTON_POSITIVE);
		return (BookTicketActivity) next(detail);
	}

	/** Submits the booking and follows "进入支付" to the order's pay page. */
	static TFTPLuginLibsDemoPay submit(BookTicketActivity booking) throws Exception {
		ShadowAlertDialog.reset();
		click(booking, R.id.comfirmInBookTicket);
		// On this confirm dialog the negative button is the one that goes on to payment.
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		return (TFTPLuginLibsDemoPay) next(booking);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void searchRefusesTheSameCityAnEarlierReturnAndSaysWhenNoneIsFound() throws Exception {
		assertEquals("深圳", text(search, R.id.gocity));
		pickCity(search, R.id.tcity, "深圳");
		click(search, R.id.checkbutton);
		assertEquals(search.getString(R.string.Same_City), toast());

		click(search, R.id.shuang);
		click(search, R.id.tdate);
		android.app.Dialog dates = ShadowDialog.getLatestDialog();
		dates.findViewById(R.id.before).performClick();
		GridView days = (GridView) dates.findViewById(R.id.gridview);
		// Keeps the last cell holding 1 in the previous month's grid, a day before today; with no
		// such cell, first stays -1.
		int first = -1;
		for (int i = 0; i < days.getCount(); i++) {
			if ((Integer) days.getAdapter().getItem(i) == 1) {
				first = i;
			}
		}
		shadowOf(days).performItemClick(first);
		assertEquals(search.getString(R.string.Wrong_Date), toast());
		// A refused date leaves the return date at today.
		assertEquals(TODAY, text(search, R.id.todate));

		click(search, R.id.dan);
		pickCity(search, R.id.tcity, "乌鲁木齐");
		click(search, R.id.checkbutton);
		assertEquals("没有符合条件的航班。", toast());
	}

	@Test
	public void oneWaySearchSortsPicksAFareBooksAndHandsTheOrderToPayment() throws Exception {
		ResultForQuery list = results();
		assertEquals(TODAY, text(list, R.id.curDay));
		// Volume keys must not be consumed by the list screen.
		assertTrue(!list.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(3, ((ListView) list.findViewById(R.id.listView_MH)).getCount());
		// Sorts by price; the row picks below depend on this order (row 0 ZH9107, row 2 CA1302).
		click(list, R.id.btnPrice);
		pickRow(list, R.id.listView_MH, 0);
		DetailedInfo detail = (DetailedInfo) next(list);
		assertEquals("航班号：ZH9107", text(detail, R.id.tV_FlightCompany));
		pickRow(list, R.id.listView_MH, 2);
		detail = (DetailedInfo) next(list);
		assertEquals("航班号：CA1302", text(detail, R.id.tV_FlightCompany));
		BookTicketActivity booking = book(detail, 1);
		assertEquals("¥3390", text(booking, R.id.totalCost));
		// A failed submit must leave the booking screen usable, because submit below retries on
		// the same screen.
		assertEquals("联网失败！请确认网络状态！", AppShellTest.serverFails(() -> click(booking, R.id.comfirmInBookTicket)));
		TFTPLuginLibsDemoPay pay = submit(booking);
		Map<String, String> order = WebServer.orders.get(0);
		assertEquals("SZX", order.get("qfcs"));
		assertEquals("3390", order.get("price"));
		assertEquals("0", order.get("Insurance"));
		cn.drabevo.PayAccountsTest.notLogged("440301199001011234", "zs@example.com");
		assertEquals(order.get("ordernum"), text(pay, R.id.hangban_hao));
		assertEquals("机票深圳至北京", PayServer.order(order.get("ordernum")).get("Productname"));

		click(pay, R.id.pay);
		Intent plugin = shadowOf(pay).getNextStartedActivity();
		assertEquals(cn.drabevo.start.StartTFTPay.class.getName(), plugin.getComponent().getClassName());
		assertEquals(AppShellTest.PHONE, plugin.getStringExtra(cn.drabevo.start.StartTFTPay.TelNo));
		// A cancelled pay plugin returns its "Notify" text, which the pay page shows as a toast.
		shadowOf(pay).receiveResult(plugin, Activity.RESULT_CANCELED, new Intent().putExtra("Notify", "已退出支付"));
		assertEquals("已退出支付", toast());
	}

	@Test
	public void roundTripBooksTheOutboundAndReturnFlightsInOrder() throws Exception {
		// The member gets a name here and logs in again, so the order's Linkman is "Zhang San".
		WebServer.member(AppShellTest.PHONE, "pass123", "Zhang San", "zs@example.com");
		AppShellTest.login(AppShellTest.PHONE, "pass123", false);
		click(search, R.id.shuang);
		ResultForQuery outbound = results();
		pickRow(outbound, R.id.listView_MH, 0);
		DetailedInfo first = (DetailedInfo) next(outbound);
		pickRow(first, R.id.lV_FlightDetailedInfo, 1);
		// In a round trip, a fare on the outbound starts a search for the return leg instead of
		// the passenger dialog.
		waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
		ResultForQuery back = (ResultForQuery) next(first);
		assertTrue(text(back, R.id.tV01).contains("北京-深圳"));
		// Recreating the outbound screen must not lose its fare; the total below still includes
		// it.
		first.recreate();
		pickRow(back, R.id.listView_MH, 1);
		BookTicketActivity booking = book((DetailedInfo) next(back), 0);
		// 3390 for the outbound fare plus 760 for the return, the 4150 sent as TotalPrice.
		assertEquals("¥" + (3390 + 760), text(booking, R.id.totalCost));
		assertTrue(text(booking, R.id.seatTypeInBookTicket), text(booking, R.id.seatTypeInBookTicket).contains("（往）F"));
		TFTPLuginLibsDemoPay pay = submit(booking);
		Map<String, String> order = WebServer.orders.get(0);
		assertEquals("SZX,PEK", order.get("qfcs"));
		assertEquals("PEK,SZX", order.get("ddcs"));
		// hbh holds each leg's carrier code joined to its flight number, outbound first, for
		// example "CA1302,...".
		assertEquals(order.get("hkgsmc").split(",")[0] + order.get("airwayscode").split(",")[0] + ","
				+ order.get("hkgsmc").split(",")[1] + order.get("airwayscode").split(",")[1], order.get("hbh"));
		assertEquals("4150", order.get("TotalPrice"));
		assertEquals("Zhang San", order.get("Linkman"));
		assertEquals("深圳--北京", pay.getIntent().getStringExtra("journey"));
	}
}

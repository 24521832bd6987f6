package com.ln2;

import static com.ln2.AppShellTest.click;
import static com.ln2.AppShellTest.next;
import static com.ln2.AppShellTest.start;
import static com.ln2.AppShellTest.toast;
import static com.ln2.AppShellTest.waitUntil;
import static com.ln2.DomesticFlightTest.pickRow;
import static com.ln2.DomesticFlightTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.drabevo.PayAccountsTest;
import com.ln2.ResultForQuery.DetailedInfo;
import com.ln2.ResultForQuery.ResultForQuery;
import com.ln2.guonei.Guonei;
import com.ln2.tejiajp.SpecCity;
import com.ln2.tejiajp.SpecialPriceActivity;
import com.ln2.tejiayy.SpecialBookActivity;
import com.ln2.tejiayy.SpecialBookInfoActivity;
import stubs.WebServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialFaresTest {
	@Before
	public void logIn() throws Exception {
		new AppShellTest().startServer();
		AppShellTest.login(AppShellTest.PHONE, "pass123", false);
	}

	/** Taps a city label in row i of the special-fare list (first or second city). */
	static void tapCity(SpecialPriceActivity fares, int row, int label) {
		ListView list = (ListView) fares.findViewById(R.id.lv_main_tejiaTickets);
		list.getChildAt(row).findViewById(label).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aCitysFaresListAndOneOpensItsFlightsOneWay() throws Exception {
		SpecialPriceActivity fares = start(SpecialPriceActivity.class, new Intent());
		assertTrue(!fares.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_DOWN,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN)));
		// Row 1's second city has no special fares and gives a toast instead of a screen.
		tapCity(fares, 1, R.id.mSecondCity);
		assertEquals("您所查的城市暂时没有特价机票!深感抱歉", toast());

		tapCity(fares, 1, R.id.mFirstCity);
		waitUntil(() -> shadowOf(fares).peekNextStartedActivity() != null);
		SpecCity city = (SpecCity) next(fares);
		assertEquals("北京特价机票", text(city, R.id.tejia_tickets_specific_city));
		ListView list = (ListView) city.findViewById(R.id.lv_tejia_tickets_specific_city);
		assertEquals(2, list.getCount());

		// Set before the row is picked, because the results screen reads it when it opens.
		Guonei.OpenTodate = true;
		pickRow(city, R.id.lv_tejia_tickets_specific_city, 1);
		waitUntil(() -> shadowOf(city).peekNextStartedActivity() != null);
		ResultForQuery results = (ResultForQuery) next(city);
		assertEquals(city.getString(R.string.Make_Sure_Require), toast());
		// The fare opens one-way results for tomorrow; 86400000 ms is one day.
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		assertEquals(tomorrow, text(results, R.id.curDay));
		assertTrue(text(results, R.id.tV01).startsWith("单程"));
		pickRow(results, R.id.listView_MH, 0);
		DetailedInfo detail = (DetailedInfo) next(results);
		ShadowAlertDialog.reset();
		pickRow(detail, R.id.lV_FlightDetailedInfo, 0);
		AlertDialog passenger = AppShellTest.dialog();
		assertTrue(passenger.findViewById(R.id.true_name) != null);
	}

	@Test
	public void moreCitiesOpenTheFaresOfACityNotOnTheList() throws Exception {
		SpecialPriceActivity fares = start(SpecialPriceActivity.class, new Intent());
		// Row 6 holds the label that opens the dialog of further cities.
		tapCity(fares, 6, R.id.mMoreCity);
		ListView more = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_more_city_tejiaTickets);
		shadowOf(more).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		waitUntil(() -> shadowOf(fares).peekNextStartedActivity() != null);
		SpecCity city = (SpecCity) next(fares);
		assertEquals("贵阳特价机票", text(city, R.id.tejia_tickets_specific_city));
		assertEquals(1, ((ListView) city.findViewById(R.id.lv_tejia_tickets_specific_city)).getCount());
	}

	@Test
	public void fareAlertIsAddedShownAndCancelledAndRefusalsAreShown() throws Exception {
		SpecialBookActivity alert = start(SpecialBookActivity.class, new Intent());
		assertEquals(AppShellTest.PHONE, text(alert, R.id.tv_tel));
		click(alert, R.id.tv_tel);
		AlertDialog tel = AppShellTest.dialog();
		// "12345" is accepted by the dialog but refused when booking, as too short a phone number.
		findEdit(tel).setText("12345");
		AppShellTest.press(tel, DialogInterface.BUTTON_POSITIVE);
		click(alert, R.id.bt_book);
		assertEquals("请填写正确的手机号码", toast());

		ShadowAlertDialog.reset();
		click(alert, R.id.tv_tel);
		findEdit(AppShellTest.dialog()).setText(AppShellTest.PHONE);
		AppShellTest.press(AppShellTest.dialog(), DialogInterface.BUTTON_POSITIVE);
		// The first book reaches a failing server; the second goes through and stores the alert.
		assertEquals("联网失败", AppShellTest.serverFails(() -> click(alert, R.id.bt_book)));
		click(alert, R.id.bt_book);
		assertEquals("预约成功", toast());
		assertEquals("1", WebServer.alerts.get(AppShellTest.PHONE).get(0).get("zhekou"));
		SpecialBookInfoActivity info = (SpecialBookInfoActivity) next(alert);
		assertEquals("出行路线:深圳-北京", text(info, R.id.city));

		// Cancel switches the book button to cancelling, so the next press removes the alert. A
		// press after that finds no alert for this number.
		click(alert, R.id.bt_book_cancel);
		ShadowAlertDialog.reset();
		click(alert, R.id.bt_book);
		assertEquals("取消预约成功！", shadowOf(AppShellTest.dialog()).getMessage().toString());
		assertTrue(WebServer.alerts.isEmpty());
		click(alert, R.id.bt_book);
		assertEquals("该手机号码没有预约", toast());
	}

	/** The text field a dialog was given as its view. */
	static EditText findEdit(AlertDialog dialog) {
		// The first EditText in the dialog's views.
		return PayAccountsTest.views(dialog.getWindow().getDecorView(), EditText.class, new java.util.ArrayList<EditText>()).get(0);
	}
}

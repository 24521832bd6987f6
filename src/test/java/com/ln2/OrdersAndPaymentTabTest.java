package com.ln2;

import static com.ln2.AppShellTest.click;
import static com.ln2.AppShellTest.dialog;
import static com.ln2.AppShellTest.next;
import static com.ln2.AppShellTest.press;
import static com.ln2.AppShellTest.start;
import static com.ln2.AppShellTest.toast;
import static com.ln2.AppShellTest.type;
import static com.ln2.AppShellTest.waitUntil;
import static com.ln2.DomesticFlightTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.ln2.ResultForQuery.DetailedInfo;
import com.ln2.ResultForQuery.ResultForQuery;
import com.ln2.Staclass.StaticClass;
import com.ln2.dingdangl.DingdanDetail;
import com.ln2.dingdangl.DingdanManagerment;
import com.ln2.guonei.Guonei;
import com.ln2.payment.PayOnline;
import stubs.PayServer;
import stubs.WebServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersAndPaymentTabTest {
	@Before
	public void logIn() throws Exception {
		// Reuses the domestic setup: servers, a cleared order list and a logged-in user.
		new DomesticFlightTest().logIn();
	}

	/** Books the first fare of the first flight from Shenzhen to Beijing today through the app and returns its number. */
	static String bookOneWay() throws Exception {
		Guonei search = start(Guonei.class, new Intent());
		click(search, R.id.checkbutton);
		waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
		ResultForQuery list = (ResultForQuery) next(search);
		DomesticFlightTest.pickRow(list, R.id.listView_MH, 0);
		DomesticFlightTest.submit(DomesticFlightTest.book((DetailedInfo) next(list), 0));
		// The newest order is the one just booked.
		return WebServer.orders.get(WebServer.orders.size() - 1).get("ordernum");
	}

	DingdanDetail lookUp(DingdanManagerment orders, String number) throws Exception {
		type(orders, R.id.user_order, number);
		click(orders, R.id.user_check);
		waitUntil(() -> shadowOf(orders).peekNextStartedActivity() != null);
		return (DingdanDetail) next(orders);
	}

	@Test
	public void bookedOrdersListWithTheirPayStateAndAnUnpaidOneLeadsToANewSearch() throws Exception {
		String oneWay = bookOneWay();
		Map<String, String> round = new HashMap<String, String>();
		// Round-trip fields hold both legs, comma separated, outbound first.
		String[][] fields = { { "qfcs", "SZX,PEK" }, { "ddcs", "PEK,SZX" }, { "cfrq", "2030-05-01,2030-05-05" }, { "quanjia", "1890" },
				{ "iMemberId", StaticClass.UserID }, { "LinkMobile", AppShellTest.PHONE }, { "hkgsmc", "CA,CA" } };
		for (String[] f : fields) {
			round.put(f[0], f[1]);
		}
		String roundTrip = WebServer.book(round);
		// Status "1" on the pay server marks this order paid, which the list shows as 已支付.
		PayServer.order(roundTrip).put("Status", "1");
		// A second, unpaid copy of the same trip.
		WebServer.book(round);
		WebServer.orders.get(WebServer.orders.size() - 1).remove("sdate"); // the newest order's row comes without its dates

		DingdanManagerment orders = start(DingdanManagerment.class, new Intent());
		assertEquals("张三", text(orders, R.id.user_name));
		assertEquals("男", text(orders, R.id.user_sex));
		// An empty number lists the member's orders.
		DingdanDetail detail = lookUp(orders, "");
		ListView rows = (ListView) detail.findViewById(R.id.dd_ls);
		assertEquals(2, rows.getCount());
		View paid = rows.getChildAt(0);
		assertEquals("深圳-北京(双)", rowText(paid, R.id.city_1));
		assertEquals("北京-深圳", rowText(paid, R.id.city_2));
		assertEquals("2030-05-05", rowText(paid, R.id.date_2));
		assertEquals("已支付", rowText(paid, R.id.zfzt));
		View unpaid = rows.getChildAt(1);
		assertEquals("未支付", rowText(unpaid, R.id.zfzt));
		// A row without dates hides the return city line.
		assertEquals(View.GONE, unpaid.findViewById(R.id.city_2).getVisibility());

		ShadowAlertDialog.reset();
		// Tapping an unpaid row asks whether to search again; yes opens the domestic search.
		shadowOf(rows).performItemClick(1);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Guonei.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		orders = start(DingdanManagerment.class, new Intent());
		detail = lookUp(orders, oneWay);
		// A looked-up number lists only that order.
		assertEquals(1, ((ListView) detail.findViewById(R.id.dd_ls)).getCount());
	}

	@Test
	public void noOrderSaysSo() throws Exception {
		DingdanManagerment orders = start(DingdanManagerment.class, new Intent());
		// The first check fails at the server. The second reaches it and finds nothing, since this
		// test books no order.
		assertEquals("联网失败,请查阅您的网络状态！", AppShellTest.serverFails(() -> click(orders, R.id.user_check)));
		click(orders, R.id.user_check);
		assertEquals("抱歉，系统不存在满足的记录！", toast());
	}

	/** Picks a method in the payment-method dialog that the method button opens. */
	static void method(PayOnline pay, int item) {
		click(pay, R.id.imgBtn);
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		// Lets the dialog's click handler finish before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paymentTabOffersPhonePaymentAndRefusesTheOthers() throws Exception {
		PayOnline pay = start(PayOnline.class, new Intent());
		method(pay, R.id.tv_paymethod_04);
		assertEquals(pay.getString(R.string.PAY_METHOD_04), text(pay, R.id.tvPayMethod));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.phone).getVisibility());
		ShadowAlertDialog.reset();
		click(pay, R.id.pay_sure);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(pay).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		// Phone payment calls a fixed number once the dialog is confirmed.
		assertEquals("tel:40000-00000", call.getDataString());

		method(pay, R.id.tv_paymethod_00);
		assertEquals(View.GONE, pay.findViewById(R.id.phone).getVisibility());
		ShadowAlertDialog.reset();
		click(pay, R.id.pay_sure);
		// Method 00 is refused only when paying; method 02 is refused as soon as it is picked.
		assertEquals(pay.getString(R.string.Not_ZhiFu), shadowOf(dialog()).getMessage().toString());

		ShadowAlertDialog.reset();
		method(pay, R.id.tv_paymethod_02);
		assertEquals(pay.getString(R.string.Not_OK), shadowOf(dialog()).getMessage().toString());
	}

	static String rowText(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}
}

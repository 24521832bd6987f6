package cn.drabevo;

import static cn.drabevo.PayManageTest.toastSays;
import static cn.drabevo.PayAccountsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.drabevo.account.UnbindDialog;
import com.ln2.R;
import stubs.PayServer;

/**
 * Payment screens against the stub PayServer. Its state is static, so each test starts with no
 * users, no orders and approval off.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrdersTest {
	static final String PHONE = PayAccountsTest.PHONE;
	Activity activity;
	PayManageTest manage = new PayManageTest();

	@Before
	public void startServer() throws Exception {
		PayServer.start();
		PayServer.users.clear();
		PayServer.orders.clear();
		PayServer.approve = false;
	}

	/** Logs in (the order list opens) with the orders the store holds, and waits for the list. */
	ListView orderList() throws Exception {
		activity = manage.manager(PHONE, "1");
		// This is the card number that notLogged checks for later, so the two must stay equal.
		PayServer.users.get(PHONE).info.put("Cardno1", "6222021234567890123");
		// The pay tests treat 778899 as the right PIN and 123123 as a wrong one.
		manage.storedCertificate("778899");
		activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
		shadowOf(Looper.getMainLooper()).idle();
		// This needs at least one stored order, because an empty store shows no row and the wait
		// times out. Waiting for a child also makes getChildAt(0) non-null for callers.
		waitUntil(() -> PayAccountsTest.views(activity.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()).size() == 1
				&& PayAccountsTest.views(activity.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()).get(0).getChildCount() > 0);
		return PayAccountsTest.views(activity.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()).get(0);
	}

	@Test
	public void orderListShowsTheStoredOrdersPaged() throws Exception {
		for (int i = 1; i <= 15; i++) {
			// For i = 15 the name is 机票15, the amount "10015" and the time "20240115120000". The
			// first row shows these as 24-01-15 and ￥10015.
			PayServer.addOrder(PHONE, "A" + i, "机票" + i, "航空", "100" + i, String.format("202401%02d120000", i));
		}
		ListView list = orderList();
		String shown = PluginCryptoTest.texts(list.getChildAt(0));
		assertTrue(shown, shown.contains("机票15") && shown.contains("24-01-15") && shown.contains("￥10015"));
		int firstPage = list.getAdapter().getCount();
		// Fewer than 15 rows on the first page means a second page exists.
		assertTrue(firstPage < 15);
		assertEquals(View.VISIBLE, activity.findViewById(666).getVisibility());
		PayAccountsTest.click(activity, 666);
		// Page two holds exactly the rest, so pages neither overlap nor drop orders.
		waitUntil(() -> list.getAdapter().getCount() == 15 - firstPage);
		assertEquals(View.VISIBLE, activity.findViewById(555).getVisibility());

		// a quick second tap on previous stays on page 1
		activity.findViewById(555).performClick();
		activity.findViewById(555).performClick();
		waitUntil(() -> list.getAdapter().getCount() == firstPage && activity.findViewById(666).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, activity.findViewById(555).getVisibility());
	}

	@Test
	public void noOrdersSaysSoAndAFalseSignatureIsRefused() throws Exception {
		manage.manager(PHONE, "1");
		activity = manage.activity;
		activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
		String none = activity.getString(R.string.order_nonactivate);
		// orderList() can't be used here, since it waits for a row and the empty list shows only
		// this text.
		waitUntil(() -> PluginCryptoTest.texts(activity.getWindow().getDecorView()).contains(none));

		PayServer.addOrder(PHONE, "A1", "机票", "航空", "1000", "20240101120000");
		// This is a static flag, cleared in finally so a failure can't leak into other tests.
		PayServer.forgeSignatures = true;
		try {
			ShadowToast.reset();
			activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
			toastSays(R.string.eda_vef_dig_sig_error);
		} finally {
			PayServer.forgeSignatures = false;
		}
	}

	/** Opens the first order, pays it with the PIN and returns the result page's text. */
	String pay(String pin) throws Exception {
		ListView list = orderList();
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// UnbindDialog.message names the layout last shown.
		assertEquals("DetailLayout", UnbindDialog.message);
		String detail = PluginCryptoTest.texts(activity.getWindow().getDecorView());
		// Callers must first add order B77 with this route and a 2024-01-05 time.
		assertTrue(detail, detail.contains("B77") && detail.contains("北京至上海") && detail.contains("2024.01.05"));
		for (Button b : PayAccountsTest.views(activity.getWindow().getDecorView(), Button.class, new ArrayList<Button>())) {
			if (activity.getString(R.string.demand_pay).contentEquals(b.getText())) {
				b.performClick();
			}
		}
		waitUntil(() -> "PayLayout".equals(UnbindDialog.message));
		String payPage = PluginCryptoTest.texts(activity.getWindow().getDecorView());
		// texts() ends every TextView with a newline, so "\nB77\n" matches a whole label, not a
		// substring.
		assertTrue(payPage, payPage.contains(activity.getString(R.string.order_number) + "\nB77\n") && payPage.contains("\n北京至上海\n"));
		PayAccountsTest.fields(activity).get(0).setText(pin);
		// Cleared so the wait below can't end on an earlier toast.
		ShadowToast.reset();
		PayAccountsTest.click(activity, 555);
		// The wait ends on the success page or on any toast, and callers check which.
		waitUntil(() -> "PaySucessLayout".equals(UnbindDialog.message) || ShadowToast.getLatestToast() != null);
		return PluginCryptoTest.texts(activity.getWindow().getDecorView());
	}

	@Test
	public void paymentIsDeclinedUnlessTheServerApproves() throws Exception {
		PayServer.addOrder(PHONE, "B77", "北京至上海", "航空", "880", "20240105143000");
		String shown = pay("778899");
		assertTrue(shown, shown.contains(activity.getString(R.string.pay_fail)) && shown.contains("B77"));
		// A declined payment leaves Status "0", and approval turns it to "1".
		assertEquals("0", PayServer.order("B77").get("Status"));

		PayServer.approve = true;
		try {
			shown = pay("778899");
			assertTrue(shown, shown.contains(activity.getString(R.string.pay_complete)));
			assertEquals("1", PayServer.order("B77").get("Status"));
			PayAccountsTest.notLogged("6222021234567890123");
		} finally {
			PayServer.approve = false;
		}
	}

	@Test
	public void wrongPinsLockPayment() throws Exception {
		PayServer.addOrder(PHONE, "B77", "北京至上海", "航空", "880", "20240105143000");
		pay("123123");
		toastSays(R.string.passerr);
		// pay() made the first wrong try, and these are the second and third.
		for (int i = 0; i < 2; i++) {
			PayAccountsTest.click(activity, 555);
			toastSays(R.string.passerr);
		}
		// Reset so getLatestAlertDialog returns the dialog from the fourth try.
		ShadowAlertDialog.reset();
		PayAccountsTest.click(activity, 555);
		String said = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(said, said.startsWith(activity.getString(R.string.prefix_number) + "3"));
		assertEquals("0", PayServer.order("B77").get("Status"));
	}
}

package com.ln2;

import static com.ln2.AppShellTest.click;
import static com.ln2.AppShellTest.next;
import static com.ln2.AppShellTest.start;
import static com.ln2.AppShellTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.ln2.PublicClass.CityChoice;
import com.ln2.guoji.Content;
import com.ln2.guoji.Guoji;

@RunWith(RobolectricTestRunner.class)
public class InternationalFlightTest {
	Guoji search;

	@Before
	public void open() throws Exception {
		new AppShellTest().startServer();
		search = start(Guoji.class, new Intent());
	}

	/** Picks a city in CityChoice, as the from (go) or to button starts it, and hands its result back. */
	void pickCity(int button, String name) {
		click(search, button);
		// Robolectric does not run the started activity, so CityChoice is opened by hand with the
		// same intent and its result is passed back.
		Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
		CityChoice choice = start(CityChoice.class, asked);
		((AutoCompleteTextView) choice.findViewById(R.id.msg_actv)).setText(name);
		click(choice, R.id.button1);
		assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
		shadowOf(search).receiveResult(asked, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
	}

	@Test
	public void searchRefusesTheSameCityAndAnEarlierReturnThenLoadsTheFaresPage() throws Exception {
		pickCity(R.id.go, "香港");
		pickCity(R.id.to, "香港");
		click(search, R.id.checkbutton);
		assertEquals(search.getString(R.string.Same_City), toast());

		pickCity(R.id.to, "东京");
		click(search, R.id.shuang);
		click(search, R.id.tdate);
		android.app.Dialog dates = ShadowDialog.getLatestDialog();
		dates.findViewById(R.id.before).performClick();
		GridView days = (GridView) dates.findViewById(R.id.gridview);
		for (int i = 0; i < days.getCount(); i++) {
			// Clicks every cell holding 28 in the previous month's grid; each is a date before
			// today and must be refused.
			if ((Integer) days.getAdapter().getItem(i) == 28) {
				shadowOf(days).performItemClick(i);
			}
		}
		assertEquals(search.getString(R.string.Wrong_Date), toast());

		click(search, R.id.checkbutton);
		Content page = (Content) next(search);
		String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		// sd is today because the outbound date was never changed.
		assertTrue(url, url.startsWith("http://www.travel-portal.example/mobile/guoji.asp?sc=HKG&ec=TYO&sd=" + DomesticFlightTest.TODAY));
		// Fetches the same URL the WebView got, so the test server must serve this page.
		try (InputStream in = new URL(url).openStream()) {
			String html = new String(in.readAllBytes(), "UTF-8");
			assertTrue(html, html.contains("香港 — 东京") && html.contains("返程 " + DomesticFlightTest.TODAY));
		}
	}

	@Test
	public void faresPageGoesBackToTheSearchOrHomeAndStartsTheAdPlatform() throws Exception {
		// The page URL comes in the "content" extra, and opening the page starts the ad SDK's
		// service.
		Content page = start(Content.class, new Intent().putExtra("content", "http://www.travel-portal.example/mobile/guoji.asp?sc=PEK&ec=LON&sd=2030-01-02&ed="));
		assertEquals(com.nd.dianjin.service.PackageChangedService.class.getName(),
				shadowOf(page).getNextStartedService().getComponent().getClassName());
		click(page, R.id.imageButton1);
		assertEquals(Guoji.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		click(page, R.id.imageButton2);
		assertEquals(mainUI.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}

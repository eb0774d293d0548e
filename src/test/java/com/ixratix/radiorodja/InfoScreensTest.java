/*
 * Drives the map, contact, web and about screens through the drawer and checks what each shows and
 * which intents its buttons start. Every test calls startApp before anything else, then
 * openDrawerEntry with an entry id, and reads views by id through find. Started intents are read
 * back from the activity shadow in the order they were started, and each getNextStartedActivity
 * call takes one off that queue.
 */
package com.ixratix.radiorodja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.MapFragment;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class InfoScreensTest extends AppTestCase {

	@Test
	public void mapShowsTheStudioAndNavigasiNeedsGpsWhileTracking() {
		startApp();
		openDrawerEntry(201);
		// The map fragment's view is read as a TextView that lists marker and camera lines, so the
		// assertions below match text rather than map objects.
		MapFragment map = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.map);
		String shown = ((TextView) map.getView()).getText().toString();
		assertTrue(shown, shown.contains("Marker: Studio Sample FM (-6.395706, 106.959343)"));
		assertTrue(shown, shown.contains("Kamera: -6.395706, 106.959343 zoom 15.0"));
		// A positive height shows the map was laid out with room, not collapsed to nothing.
		assertTrue(map.getView().getHeight() > 0);

		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, the Navigasi button must raise the dialog and start nothing, which the
		// null check after the click confirms.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		find(R.id.BtNavigasi).performClick();
		assertEquals("GPS tidak aktif", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// After idle delivers this fix, the directions URL must begin with saddr built as
		// latitude, comma and space, then longitude: "-7.2575, 112.7521".
		Location surabaya = new Location(LocationManager.GPS_PROVIDER);
		surabaya.setLatitude(-7.2575);
		surabaya.setLongitude(112.7521);
		shadowOf(locations).simulateLocation(surabaya);
		idle();
		find(R.id.BtNavigasi).performClick();
		Intent directions = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		assertTrue(directions.getDataString().startsWith("http://maps.google.com/maps?saddr=-7.2575, 112.7521&daddr="));
	}

	@Test
	public void hubungiMailsTheStationAndTheFormIsInDevelopment() {
		startApp();
		openDrawerEntry(202);
		find(R.id.ImgHubungiEmail).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real intent in EXTRA_INTENT, so the mailto scheme is read from
		// that inner intent.
		assertEquals("mailto", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
		find(R.id.BtHubungiForm).performClick();
		assertEquals("Fitur ini masih dalam pengembangan", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webEntriesLoadTheirPagesKeepLinksAndHandDownloadsToAViewer() {
		startApp();
		Set<String> pages = new HashSet<String>();
		// Entries 203 to 207 inclusive are five screens, and the set drops repeats, so a size of 5
		// proves each one loaded a different page.
		for (int id = 203; id <= 207; id++) {
			openDrawerEntry(id);
			pages.add(shadowOf((WebView) find(R.id.webView1)).getLastLoadedUrl());
		}
		assertEquals(5, pages.size());

		// After the loop this is the web view of the last entry opened, 207.
		WebView web = (WebView) find(R.id.webView1);
		ShadowWebView shadow = shadowOf(web);
		// True means the app handled the link itself, and the last loaded URL shows it went into
		// this same view.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://instagram.com/p/1"));
		assertEquals("http://instagram.com/p/1", shadow.getLastLoadedUrl());
		// Arguments are URL, user agent, content disposition, MIME type and length 10; the
		// listener must turn this into a VIEW intent on the same URL.
		shadow.getDownloadListener().onDownloadStart("http://instagram.com/a.pdf", "", "", "application/pdf", 10);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("http://instagram.com/a.pdf", viewer.getDataString());
	}

	@Test
	public void aboutMailsSupportOpensTheDonationPageAndHoldsAnAd() {
		startApp();
		openDrawerEntry(401);
		find(R.id.BtAboutKirim).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The send intent sits inside the chooser's EXTRA_INTENT, as in the contact test.
		assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		find(R.id.BtAboutDonasi).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		AdView ad = (AdView) ((LinearLayout) find(R.id.LayoutAds)).getChildAt(0);
		// The banner size is checked in pixels as 300 by 250 dp times density; for example,
		// density 1.5 gives 450 by 375.
		float density = activity.getResources().getDisplayMetrics().density;
		assertEquals(Math.round(300 * density), ad.getWidth());
		assertEquals(Math.round(250 * density), ad.getHeight());
	}
}

/*
 * Checks the main activity: start-up, service binding, drawer navigation, the settings menu, the
 * back button and banner slots. Each test calls startApp first; service, controller and activity
 * are then ready to use. Drawer entry ids map to screens as paired in the navigation test, and
 * screen() returns the fragment now in the content frame.
 */
package com.ixratix.radiorodja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixratix.radiorodja.fragment.FragmentAbout;
import com.ixratix.radiorodja.fragment.FragmentCompass;
import com.ixratix.radiorodja.fragment.FragmentHubungi;
import com.ixratix.radiorodja.fragment.FragmentMap;
import com.ixratix.radiorodja.fragment.FragmentPolaAcara;
import com.ixratix.radiorodja.fragment.FragmentQibla;
import com.ixratix.radiorodja.fragment.FragmentRekaman;
import com.ixratix.radiorodja.fragment.FragmentStream;
import com.ixratix.radiorodja.fragment.FragmentTes;
import com.ixratix.radiorodja.fragment.FragmentWaktuSholat;
import com.ixratix.radiorodja.fragment.FragmentWeb;
import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.LocationHelper;
import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.prayer.ScheduleDb;
import com.ixratix.radiorodja.service.RodjaService;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartAndNavigationTest extends AppTestCase {

	@Test
	public void startShowsStreamingWithTheServiceBoundAndFetchesTodaysSchedule() throws Exception {
		awaitFreshMinute();
		schedulePage = page(at(0) + "-" + at(2) + "|Ustadz Abu|Tafsir|Live");
		startApp();

		assertTrue(screen() instanceof FragmentStream);
		// Start-up must create the storage directory.
		assertTrue(new File(PrayerUtils.getStoragePath(activity)).isDirectory());
		assertNotNull(service);
		// The first started service is RodjaService.
		assertEquals(RodjaService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertEquals(1, ScheduleDb.getTodaySchedule().size());
		// Runs of whitespace are collapsed because the text carries padding and line breaks.
		assertEquals("Oleh : Ustadz Abu", ((TextView) find(R.id.TvJadwalOleh)).getText().toString().replaceAll("\\s+", " ").trim());
	}

	@Test
	public void aRecreatedMainScreenFollowsTheServiceAndTracksWithOneListener() {
		startApp();
		LocationHelper first = AppState.locationTracker;
		// After the activity is recreated the first tracker must be unregistered, so only one
		// listener stays.
		controller.recreate();
		activity = controller.get();
		idle();
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(first));

		// Play on the recreated screen must still reach the service and switch to the pause icon.
		find(R.id.img_play).performClick();
		idle();
		assertEquals(View.VISIBLE, find(R.id.img_pause).getVisibility());
	}

	@Test
	public void everyDrawerEntryOpensItsScreenAndHeadersOrTheSameEntryChangeNothing() {
		startApp();
		// Ids and expected screens are paired by index; 203 to 207 all open FragmentWeb, and
		// ending on 101 leaves the "Streaming" title.
		int[] ids = {102, 103, 201, 202, 203, 204, 205, 206, 207, 301, 302, 401, 101};
		Class<?>[] screens = {FragmentPolaAcara.class, FragmentRekaman.class, FragmentMap.class, FragmentHubungi.class,
				FragmentWeb.class, FragmentWeb.class, FragmentWeb.class, FragmentWeb.class, FragmentWeb.class,
				FragmentWaktuSholat.class, FragmentCompass.class, FragmentAbout.class, FragmentStream.class};
		for (int i = 0; i < ids.length; i++) {
			openDrawerEntry(ids[i]);
			assertEquals(screens[i], screen().getClass());
		}
		assertEquals("Streaming", activity.getTitle().toString());

		Fragment shown = screen();
		// Entry 100 and the entry already shown both leave the same fragment instance in place.
		openDrawerEntry(100);
		openDrawerEntry(101);
		assertSame(shown, screen());
	}

	@Test
	public void settingsMenuOpensTheSettingsScreen() {
		startApp();
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertEquals(ActivitySetting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksToCloseAndYaClosesWithoutAnInterstitialLoaded() {
		startApp();
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Keluar Sample Station", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// No interstitial is loaded, so confirming closes the activity directly.
		assertFalse(activity.interstitialAd.isLoaded());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOpensTheDrawerOnceAnAlertIsSaved() throws Exception {
		startApp();
		openDrawerEntry(301);
		// Checking Subuh and ticking saves an alert; after that, back opens the drawer instead of
		// the exit dialog.
		find(R.id.CbSubuh).performClick();
		tick();
		activity.onBackPressed();
		View decor = activity.getWindow().getDecorView();
		// Three frames, each drawn and followed by 500 ms of looper time, let the drawer finish
		// opening before the check.
		for (int frame = 0; frame < 3; frame++) {
			decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertTrue(((DrawerLayout) find(R.id.drawer_layout)).isDrawerOpen(find(R.id.left_drawer)));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void bannerSlotsHoldTheStandInAdViewAndEmptyWhenAdsAreOff() {
		startApp();
		LinearLayout slot = (LinearLayout) find(R.id.LayoutAds);
		// The slot holds the exact AdsHelper.adView instance.
		assertSame(AdsHelper.adView, slot.getChildAt(0));
		assertTrue(slot.getChildAt(0) instanceof AdView);

		// With "iklan" false, the next screen opened has an empty slot.
		PrayerUtils.getPrefs(activity).edit().putBoolean("iklan", false).commit();
		openDrawerEntry(401);
		assertEquals(0, ((LinearLayout) find(R.id.LayoutAds)).getChildCount());
	}

	@Test
	public void qiblaAndTesScreensOpenWithTheirBanner() {
		startApp();
		for (Fragment fragment : new Fragment[]{new FragmentQibla(), new FragmentTes()}) {
			// These two screens are not drawer entries; commitNow places them at once so their
			// views exist for the check.
			activity.getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
			assertTrue(((LinearLayout) fragment.getView().findViewById(R.id.LayoutAds)).getChildAt(0) instanceof AdView);
		}
	}
}

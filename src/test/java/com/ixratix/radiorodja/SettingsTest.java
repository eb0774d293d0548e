/*
 * Checks that the settings screen writes latitude, longitude, the location lock and the ad choice
 * to the shared preferences, and that prayer times, the map, tracking and banners read them back.
 * save fills the three fields, presses BtSimpan and then calls closeSettings, so its callers see
 * the main activity again. Screens are compared by the text they show before and after a save.
 */
package com.ixratix.radiorodja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PrayerUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestCase {

	private String shown(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	/**
	 * Fills latitude, longitude and lock, saves, then closes the settings screen.
	 */
	private void save(ActivitySetting settings, String latitude, String longitude, boolean locked) {
		((EditText) settings.findViewById(R.id.EtLatitude)).setText(latitude);
		((EditText) settings.findViewById(R.id.EtLongitude)).setText(longitude);
		((CheckBox) settings.findViewById(R.id.CbLockLocation)).setChecked(locked);
		settings.findViewById(R.id.BtSimpan).performClick();
		closeSettings();
	}

	@Test
	public void savedSettingsMoveThePrayerTimesAndTakeTheBannersAway() {
		startApp();
		openDrawerEntry(301);
		String subuh = shown(R.id.TvWaktuSubuh);
		ActivitySetting settings = openSettings();
		// Before any save the latitude field shows "-6.0".
		assertEquals("-6.0", ((EditText) settings.findViewById(R.id.EtLatitude)).getText().toString());
		((CheckBox) settings.findViewById(R.id.CbIklan)).setChecked(false);
		save(settings, "-7.8", "110.4", true);

		SharedPreferences prefs = PrayerUtils.getPrefs(activity);
		assertEquals("-7.8", prefs.getString("lat", ""));
		assertEquals("110.4", prefs.getString("long", ""));
		assertFalse(prefs.getBoolean("iklan", true));
		assertTrue(prefs.getBoolean("lock_location", false));
		assertEquals("Setting berhasil disimpan", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());
		// Moving from -6.0 to -7.8 latitude must change the Subuh time shown.
		assertNotEquals(subuh, shown(R.id.TvWaktuSubuh));

		openDrawerEntry(102);
		assertEquals(0, ((LinearLayout) find(R.id.LayoutAds)).getChildCount());
	}

	@Test
	public void aCoordinateThatIsNotANumberKeepsTheLocationAndTheScreen() {
		startApp();
		ActivitySetting settings = openSettings();
		((EditText) settings.findViewById(R.id.EtLatitude)).setText("");
		settings.findViewById(R.id.BtSimpan).performClick();
		assertEquals("Latitude dan longitude harus berupa angka", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isFinishing());
		assertEquals(-6.0, PrayerUtils.getLocation(activity).getLatitude(), 0);
	}

	@Test
	public void aTrackedFixIsKeptAndTheTimesFollowIt() {
		Location bandung = new Location(LocationManager.GPS_PROVIDER);
		bandung.setLatitude(-6.9147);
		bandung.setLongitude(107.6098);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The last known fix is set before startApp so tracking picks it up at start.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, bandung);
		startApp();
		openDrawerEntry(301);
		MapFragment map = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.map1);
		assertTrue(((TextView) map.getView()).getText().toString().contains("Lokasi saat ini (-6.9147, 107.6098)"));
		String dhuhur = shown(R.id.TvWaktuDhuhur);

		// The same place typed with the lock on gives the same times.
		ActivitySetting settings = openSettings();
		// The same place typed with the lock on must give the same Dhuhur time as the tracked fix.
		save(settings, "-6.9147", "107.6098", true);
		assertEquals(dhuhur, shown(R.id.TvWaktuDhuhur));
	}

	@Test
	public void unlockingTheLocationStartsTracking() {
		// With the lock stored before start, no tracker is created; saving with the lock off
		// registers AppState.locationTracker as a location listener.
		PrayerUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("lock_location", true).commit();
		startApp();
		assertNull(AppState.locationTracker);
		openDrawerEntry(301);
		save(openSettings(), "-6.0", "106.0", false);
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(AppState.locationTracker));
	}
}

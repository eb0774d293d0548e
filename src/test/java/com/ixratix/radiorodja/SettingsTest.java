package com.ixratix.radiorodja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixratix.radiorodja.model.Reminder;
import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.prayer.ScheduleDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestCase {

	private String subuh() {
		return ((Reminder) ScheduleDb.getAdzanList().get(0)).getTime();
	}

	@Test
	public void savedSettingsMoveThePrayerTimesAndTakeTheBannersAway() {
		startApp();
		String before = subuh();
		ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
		assertEquals("-6.0", ((EditText) settings.findViewById(R.id.EtLatitude)).getText().toString());
		((EditText) settings.findViewById(R.id.EtLatitude)).setText("-7.8");
		((EditText) settings.findViewById(R.id.EtLongitude)).setText("110.4");
		((CheckBox) settings.findViewById(R.id.CbIklan)).setChecked(false);
		((CheckBox) settings.findViewById(R.id.CbLockLocation)).setChecked(true);
		settings.findViewById(R.id.BtSimpan).performClick();

		SharedPreferences prefs = PrayerUtils.getPrefs(activity);
		assertEquals("-7.8", prefs.getString("lat", ""));
		assertEquals("110.4", prefs.getString("long", ""));
		assertFalse(prefs.getBoolean("iklan", true));
		assertTrue(prefs.getBoolean("lock_location", false));
		assertEquals("Setting berhasil disimpan", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());
		assertNotEquals(before, subuh());

		openDrawerEntry(102);
		assertEquals(0, ((LinearLayout) find(R.id.LayoutAds)).getChildCount());
	}

	@Test
	public void trackedFixesAreSavedOnlyWhileTheLocationIsLocked() {
		startApp();
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-6.2);
		fix.setLongitude(106.8);
		shadowOf(locations).simulateLocation(fix);
		idle();
		assertEquals("", PrayerUtils.getPrefs(activity).getString("lat", ""));

		PrayerUtils.getPrefs(activity).edit().putBoolean("lock_location", true).commit();
		shadowOf(locations).simulateLocation(fix);
		idle();
		assertEquals("-6.2", PrayerUtils.getPrefs(activity).getString("lat", ""));
		assertEquals("106.8", PrayerUtils.getPrefs(activity).getString("long", ""));
	}
}

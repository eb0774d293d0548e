/*
 * Drives the prayer-time screen and the compass screen through Robolectric and checks them against
 * the schedule the app keeps in ScheduleDb. The time helper reads expected times from that same
 * list, so the screens are judged against the values they are meant to show. Each test starts the
 * app and opens a drawer entry by number. It then works sensors, settings, notifications and
 * configuration changes through shadows, and asserts on the views, toasts and dialogs that result.
 */
package com.ixratix.radiorodja.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.ixratix.radiorodja.ActivitySetting;
import com.ixratix.radiorodja.AppTestCase;
import com.ixratix.radiorodja.NotifyMessage;
import com.ixratix.radiorodja.R;
import com.ixratix.radiorodja.model.Reminder;
import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.prayer.ScheduleDb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ToolsTest extends AppTestCase {

	/**
	 * Scans the stored reminder list for the one whose index matches and returns its HH:mm text,
	 * or null when none matches; a null then makes the caller's matches or equals fail the test.
	 */
	private String time(int adzanId) {
		for (Reminder reminder : ScheduleDb.getAdzanList()) {
			if (reminder.getIndex() == adzanId) return reminder.getTime();
		}
		return null;
	}

	@Test
	public void waktuSholatShowsTheStoredTimesTheLocationAndATickingClock() throws Exception {
		startApp();
		openDrawerEntry(301);
		// The two arrays pair by position, index 1 with the Subuh view and so on; there is no
		// index 5 here, so six indices meet six views.
		int[] ids = {1, 2, 3, 4, 6, 7};
		int[] views = {R.id.TvWaktuSubuh, R.id.TvWaktuTerbit, R.id.TvWaktuDhuhur, R.id.TvWaktuAshar, R.id.TvWaktuMaghrib, R.id.TvWaktuIsya};
		for (int i = 0; i < ids.length; i++) {
			assertTrue(time(ids[i]).matches("\\d\\d:\\d\\d"));
			assertEquals(time(ids[i]), ((TextView) find(views[i])).getText().toString());
		}
		MapFragment map = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.map1);
		// The map's view is plain text listing its markers, so the current-location marker is
		// found by its title and the position -6.0, 106.0.
		assertTrue(((TextView) map.getView()).getText().toString().contains("Marker: Lokasi saat ini (-6.0, 106.0)"));
		// A positive height shows the map view was given room in the layout.
		assertTrue(map.getView().getHeight() > 0);
		// The clock only shows once time has advanced; its text starts with today's name and a
		// line break.
		tick();
		assertTrue(((TextView) find(R.id.TvWaktuTanggal)).getText().toString().startsWith(PrayerUtils.todayName() + "\n"));
	}

	@Test
	public void aCheckedTimeAlertsOnceAtItsTimeForANewLocation() throws Exception {
		// The loop below fixes "now" once and later assertions compare against it, so all of it
		// must finish within one minute.
		awaitFreshMinute();
		startApp();
		openDrawerEntry(301);
		((CheckBox) find(R.id.CbDhuhur)).performClick();
		// Checking Dhuhur stores its time as the saved adzan, which is what the alert later fires
		// on.
		assertEquals(time(3), PrayerUtils.getSavedAdzan(activity));

		// Noon moves four minutes a degree of longitude: move the place until Dhuhur is now.
		SimpleDateFormat minutes = new SimpleDateFormat("HH:mm");
		String now = minutes.format(new Date());
		double longitude = 106.0;
		// Each pass moves the longitude by the minute gap between now and Dhuhur, up to three
		// times in case one move does not land exactly; time(3) is re-read every pass, so saving
		// settings must refresh the stored list.
		for (int i = 0; i < 3 && !now.equals(time(3)); i++) {
			// Minutes from Dhuhur to now, e.g. now 13:00 and Dhuhur 11:54 give 66.
			long shift = (minutes.parse(now).getTime() - minutes.parse(time(3)).getTime()) / 60000;
			// Folds the gap into -720..719 so the shorter way round the day is taken: 66 stays 66
			// ((66+2160)%1440-720), and at 4 minutes a degree longitude drops 16.5, from 106.0 to
			// 89.5, making noon 66 minutes later.
			longitude -= ((shift + 2160) % 1440 - 720) / 4.0;
			// Wraps back into -180..179, e.g. -200 becomes (340%360)-180 = 160.
			longitude = (longitude + 540) % 360 - 180;
			ActivitySetting settings = openSettings();
			((EditText) settings.findViewById(R.id.EtLongitude)).setText("" + longitude);
			settings.findViewById(R.id.BtSimpan).performClick();
			closeSettings();
		}
		assertEquals(now, ((TextView) find(R.id.TvWaktuDhuhur)).getText().toString());

		// One tick at the matching minute must post exactly one notification, and tapping it must
		// open NotifyMessage.
		tick();
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals(NotifyMessage.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

		// After the notification is cleared, a further tick in the same minute must not alert
		// again, so the time alerts only once.
		notifications.cancelAll();
		tick();
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void compassFollowsTheHeadingAndSoundsAtTheQibla() {
		startApp();
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Both sensors are added before the compass screen opens, so it finds them when it
		// registers its listener.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		shadowOf(sensors).addSensor(orientation);
		openDrawerEntry(302);
		FragmentCompass compass = (FragmentCompass) screen();

		// A heading of 10 degrees turns the dial by -10, and away from the qibla the text stays
		// hidden.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{10, 0, 0}).build());
		assertEquals(-10f, (float) ReflectionHelpers.getField(compass, "dialAngle"), 0);
		assertEquals(View.INVISIBLE, compass.kiblatText.getVisibility());

		Location kaaba = new Location("kabah");
		kaaba.setLatitude(21.42160d);
		kaaba.setLongitude(39.82479d);
		// bearingTo gives degrees east of north in -180..180, so adding 360 turns a westward
		// bearing such as -65 into the heading 295 the sensor reports.
		float qibla = 360 + PrayerUtils.getLocation(activity).bearingTo(kaaba);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{qibla, 0, 0}).build());
		assertEquals(View.VISIBLE, compass.kiblatText.getVisibility());
		assertTrue(compass.alertPlayer.isPlaying());

		find(R.id.BtCompassTips).performClick();
		assertEquals("Tips akurasi compass", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());

		// Turning to landscape must warn with a toast and unregister the compass from the sensor
		// manager.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertEquals("Kompas hanya bekerja pada posisi Potrait", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(sensors).hasListener(compass));

		// Paused, resumed in landscape, then turned back to portrait, it follows the heading again.
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		controller.pause();
		RuntimeEnvironment.setQualifiers("+land");
		controller.resume();
		assertFalse(shadowOf(sensors).hasListener(compass));
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		assertTrue(shadowOf(sensors).hasListener(compass));
	}

	@Test
	public void compassWithoutASensorSaysSo() {
		startApp();
		openDrawerEntry(302);
		assertEquals("Maaf device Anda tidak didukung sensor compass", ShadowToast.getTextOfLatestToast());
	}
}

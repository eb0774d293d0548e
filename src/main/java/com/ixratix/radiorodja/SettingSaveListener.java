/*
 * Saves the settings screen: stores the two checkboxes, parses and saves the typed coordinates,
 * tells a bound service to reload, and closes the screen.
 */
package com.ixratix.radiorodja;

import android.content.SharedPreferences;
import android.location.Location;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.DialogHelper;
import com.ixratix.radiorodja.prayer.PrayerUtils;

class SettingSaveListener implements OnClickListener
{
	final ActivitySetting activity;
	
	SettingSaveListener(ActivitySetting activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Preferences are committed first, so they are kept even if a coordinate below is not a
		// number; then nothing else is saved and the screen stays open.
		SharedPreferences.Editor editor = PrayerUtils.getPrefs(activity).edit();
		
		editor.putBoolean("iklan", activity.cbAds.isChecked());
		editor.putBoolean("lock_location", activity.cbLockLocation.isChecked());
		editor.commit();
		
		// Double.parseDouble rejects a comma decimal such as "6,2" or an empty field; a latitude
		// set before a longitude failure is not saved.
		Location location = PrayerUtils.getLocation(activity);
		try {
			location.setLatitude(Double.parseDouble(activity.etLatitude.getText().toString()));
			location.setLongitude(Double.parseDouble(activity.etLongitude.getText().toString()));
		} catch (NumberFormatException e) {
			DialogHelper.showShortToast(activity, "Latitude dan longitude harus berupa angka");
			return;
		}
		PrayerUtils.saveLocation(activity, location);
		
		
		DialogHelper.showShortToast(activity, "Setting berhasil disimpan");
		
		// Skipped when no service is bound; reloadSettings runs only after the location is saved,
		// so the service can read the new values.
		if(AppState.service != null)
		{
			AppState.service.reloadSettings();
		}
		
		activity.finish();
	}
}

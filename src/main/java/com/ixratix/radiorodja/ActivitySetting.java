/*
 * Settings screen that fills its fields from the saved location and preferences, then leaves
 * saving to SettingSaveListener, which reads the same four fields.
 */
package com.ixratix.radiorodja;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixratix.radiorodja.prayer.PrayerUtils;

public class ActivitySetting extends Activity {
	
	EditText etLatitude;
	EditText etLongitude;
	CheckBox cbAds;
	CheckBox cbLockLocation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		//initialize components
		etLatitude = (EditText) findViewById(R.id.EtLatitude);
		etLongitude = (EditText) findViewById(R.id.EtLongitude);
		cbAds = (CheckBox) findViewById(R.id.CbIklan);
		cbLockLocation = (CheckBox) findViewById(R.id.CbLockLocation);
		
		//load settings
		etLatitude.setText("" + PrayerUtils.getLocation(this).getLatitude());
		// Coordinates are shown by concatenating the doubles into strings, e.g. -6.2 appears as
		// "-6.2", which the save listener parses back.
		etLongitude.setText("" + PrayerUtils.getLocation(this).getLongitude());
		// Missing keys show ads checked and the location unlocked.
		cbAds.setChecked(PrayerUtils.getPrefs(this).getBoolean("iklan", true));
		cbLockLocation.setChecked(PrayerUtils.getPrefs(this).getBoolean("lock_location", false));
		
		//save settings
		Button btSimpan = (Button) findViewById(R.id.BtSimpan);
		
		btSimpan.setOnClickListener(new SettingSaveListener(this));
	}
}

/*
 * Holds process-wide static references shared across the app: the service, the activity, the
 * prayer calculator, the location helper, the last location, the media player, the preferences and
 * the playback state, which starts as None.
 */
package com.ixratix.radiorodja.prayer;

import android.content.SharedPreferences;
import android.location.Location;
import android.media.MediaPlayer;

import com.ixratix.radiorodja.ActivityMain;
import com.ixratix.radiorodja.service.RodjaService;

public class AppState {
	
	public static RodjaService service;
	public static ActivityMain radioActivity;
	public static PrayerCalculator calculator;	
	public static LocationHelper locationTracker;
	public static Location lastLocation;
	public static PlayerState playState;
	public static MediaPlayer player;
	/**
	 * PrayerUtils.getPrefs fills this on first use and reuses it afterwards.
	 */
	public static SharedPreferences prefs;
	public static boolean isActive;
	static{
		playState = PlayerState.None;
	} 

}

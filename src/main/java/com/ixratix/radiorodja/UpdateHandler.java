/*
 * Saves the tracker's latest location on every message, whatever its what or content.
 */
package com.ixratix.radiorodja;

import android.os.Handler;
import android.os.Message;

import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PrayerUtils;

class UpdateHandler extends Handler
{
	final ActivityMain activity;
	
	UpdateHandler(ActivityMain activity) {
		this.activity = activity;
	}
	
	//store the location reported by the tracker
	@Override
	public void handleMessage(Message msg) {
		// Relies on AppState.locationTracker being set before any message arrives.
		PrayerUtils.saveLocation(activity, AppState.locationTracker.getLastLocation());
	}
}

/*
 * Binds ActivityMain to the service: on connect it publishes the service in AppState, routes its
 * status events to the activity, and requests a schedule update when none is stored for today; on
 * disconnect it clears AppState.
 */
package com.ixratix.radiorodja;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.ScheduleDb;
import com.ixratix.radiorodja.service.ServiceBinder;

class PlaybackConnection implements ServiceConnection
{
	final ActivityMain activity;
	
	PlaybackConnection(ActivityMain activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		AppState.isActive = true;
		AppState.service = ((ServiceBinder) service).getService();
		AppState.service.setStatusCallback(new PlaybackListenerAdapter(this)); 
		
		if(ScheduleDb.getTodaySchedule().size() == 0)
		{
			AppState.service.updateSchedule();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		// A false isActive also keeps onStop from unbinding.
		AppState.isActive = false;
		AppState.service = null;
	}
}

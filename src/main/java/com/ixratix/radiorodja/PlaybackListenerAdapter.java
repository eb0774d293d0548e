/*
 * Passes each status event from the service unchanged to ActivityMain.onPlayerEvent, with the
 * event type used as its menuId argument.
 */
package com.ixratix.radiorodja;

import com.ixratix.radiorodja.service.StatusCallback;

class PlaybackListenerAdapter implements StatusCallback
{
	final PlaybackConnection connection;
	
	PlaybackListenerAdapter(PlaybackConnection connection) {
		this.connection = connection;
	}
	
	@Override
	public void showStatus(int type, int state, String message) {
		connection.activity.onPlayerEvent(type, state, message);
	}
}

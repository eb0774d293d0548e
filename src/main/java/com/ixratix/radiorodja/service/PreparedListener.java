/*
 * When the stream is prepared, clears the service's preparing flag, reports readiness and sets the
 * shared play state to Ready.
 */
package com.ixratix.radiorodja.service;

import android.media.MediaPlayer;

import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PlayerState;

class PreparedListener implements MediaPlayer.OnPreparedListener {

	final RodjaService service;

	PreparedListener(RodjaService service) {
		this.service = service;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		service.preparing = false;
		service.showStatus(1, 1, "Radio siap");
		AppState.playState = PlayerState.Ready;
	}

}

/*
 * Reacts to the end of playback while streaming: if no network can be reached, it reports the loss
 * through the service and sets the shared play state back to Ready.
 */
package com.ixratix.radiorodja.service;

import android.media.MediaPlayer;

import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PlayerState;
import com.ixratix.radiorodja.prayer.PrayerUtils;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final RodjaService service;

    CompletionListener(RodjaService service) {
        this.service = service;

    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // While streaming, check if network is still available

        if (AppState.playState!= PlayerState.Stream)
            return;
        // Only reached in the Stream state; if the network is still available, the play state is
        // left unchanged.
        if (!PrayerUtils.isNetworkAvailable(service.getApplicationContext())) {
            service.showStatus(1, -1, "Tidak terhubung ke internet");

            AppState.playState = PlayerState.Ready;
        }

    }

}

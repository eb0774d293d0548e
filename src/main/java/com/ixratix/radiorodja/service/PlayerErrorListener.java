/*
 * Drives stream retries on player errors, using the service's retrying flag and
 * PrayerUtils.firstRun as a four-step sequence: restart with the current connection method, switch
 * method and restart, restart again, then give up and report.
 */
package com.ixratix.radiorodja.service;

import android.media.MediaPlayer;

import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PlayerState;
import com.ixratix.radiorodja.prayer.PrayerUtils;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final RodjaService service;

    PlayerErrorListener(RodjaService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        service.retryHandler = null;

        if (!service.retrying) {
            if (!PrayerUtils.firstRun) {
                // Retry once with the same method
                PrayerUtils.firstRun = true;
                service.startStream();
            } else {
                // Switch to the other connection method and retry
                if (PrayerUtils.defaultMethod == 0)
                    PrayerUtils.defaultMethod = 1;
                else
                    PrayerUtils.defaultMethod = 0;
                // The flags are set before the restart, so that call already sees them. Trace:
                // defaultMethod 0 becomes 1 or 1 becomes 0, and clearing firstRun gives the new
                // method two attempts as well.
                service.retrying = true;
                PrayerUtils.firstRun = false;
                service.startStream();
            }
        } else {
            if (!PrayerUtils.firstRun) {
                PrayerUtils.firstRun = true;
                service.startStream();
            } else {
                // Already tried twice, but still doesn't work
                AppState.playState = PlayerState.None;
                // Only an I/O error in extra gets the network message; any other code is reported
                // as a server fault.
                if (extra == MediaPlayer.MEDIA_ERROR_IO) {
                    service.showStatus(1, -1,
                            "maaf, tidak bisa terhubung ke jaringan");
                } else {
                    service.showStatus(1, -1,
                            "maaf, server sedang down");
                }

                // Resetting all three flags makes a later run of errors start again at the first
                // step.
                PrayerUtils.firstRun = false;
                service.preparing = false;
                service.retrying = false;
            }
        }
        // Returning false tells MediaPlayer the error was not handled, so it also calls the
        // completion listener.
        return false;
    }

}

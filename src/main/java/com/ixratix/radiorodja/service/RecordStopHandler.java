/*
 * Handles every message posted to it the same way, whatever its content: it sets the shared play
 * state to RecordStop and reports through the service that recording has stopped.
 */
package com.ixratix.radiorodja.service;

import android.os.Handler;
import android.os.Message;

import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PlayerState;

class RecordStopHandler extends Handler {

    final RodjaService service;

    RecordStopHandler(RodjaService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        AppState.playState = PlayerState.RecordStop;
        service.showStatus(2, -1,
                "perekaman terhenti");
    }

}

/*
 * Reports an "Updated" status through the service for every message it receives, whatever the
 * message holds.
 */
package com.ixratix.radiorodja.service;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    final RodjaService service;

    UpdateHandler(RodjaService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.showStatus(4, 0,
                "Updated");
    }

}

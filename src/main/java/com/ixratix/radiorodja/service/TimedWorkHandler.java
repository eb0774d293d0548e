/*
 * The no-argument super() ties this handler to the looper of the thread that creates it, the main
 * thread in the service's onCreate, so the timed work runs there.
 */
package com.ixratix.radiorodja.service;

import android.os.Handler;
import android.os.Message;

/**
 * Every tick of the service's ticker runs its timed work on this handler's thread.
 */
class TimedWorkHandler extends Handler {

    final RodjaService service;

    TimedWorkHandler(RodjaService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.runTimedWork();
    }

}

/*
 * Runs a java.util.Timer that fires a TickTask at a fixed rate of the given milliseconds, starting
 * at once; each tick posts an empty message to the handler until stop cancels the timer.
 */
package com.ixratix.radiorodja.prayer;

import android.os.Handler;

import java.util.Timer;

public class PeriodicTicker {

	Timer timer;
	Handler handler;

	public PeriodicTicker(int millis, Handler handler) {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}

		timer = new Timer();
		this.handler = handler;
		timer.scheduleAtFixedRate(new TickTask(this), 0, millis);
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

}

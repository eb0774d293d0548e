/*
 * A timer task that sends message code 0 to its owner's handler on each run.
 */
package com.ixratix.radiorodja.prayer;

import java.util.TimerTask;

class TickTask extends TimerTask {

	final PeriodicTicker owner;

	TickTask(PeriodicTicker owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(0);
	}
}

/*
 * Binder that gives out the RodjaService it was built with through getService.
 */
package com.ixratix.radiorodja.service;

import android.os.Binder;

public class ServiceBinder extends Binder {

	final RodjaService service;

	public ServiceBinder(RodjaService service) {
		this.service = service;
	}

	public RodjaService getService () {
		return service;
	}
}

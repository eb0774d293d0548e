/*
 * Contract for receiving a status report as a type, a code and a message.
 */
package com.ixratix.radiorodja.service;

public interface StatusCallback {

	public void showStatus( int type, int code, String message );

}

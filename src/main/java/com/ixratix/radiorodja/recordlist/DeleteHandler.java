/*
 * Calls the adapter's deleteFile for any message it receives, acting on the file chosen by the
 * last delete click.
 */
package com.ixratix.radiorodja.recordlist;

import android.os.Handler;
import android.os.Message;

class DeleteHandler extends Handler {
	final RecordListAdapter adapter;
	
	DeleteHandler(RecordListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message m) {
    	super.handleMessage(m);
    	adapter.deleteFile();
    }
}

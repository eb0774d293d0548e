/*
 * Forwards a negative button press to DialogHelper.notifyNegative, which messages the stored
 * handler.
 */
package com.ixratix.radiorodja.prayer;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper.notifyNegative();
	}

}

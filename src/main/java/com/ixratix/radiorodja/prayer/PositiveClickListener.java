/*
 * Forwards a positive button press to DialogHelper.notifyPositive, which messages the stored
 * handler.
 */
package com.ixratix.radiorodja.prayer;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper.notifyPositive();
	}

}

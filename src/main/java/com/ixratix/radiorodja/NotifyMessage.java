/*
 * Shows a single full-screen text view with a fixed message and no other behavior.
 */
package com.ixratix.radiorodja;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NotifyMessage extends Activity {
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);

		// Text view for the notify message
		TextView txtIntent = new TextView(this);
		txtIntent.setText("Activity after click on notification");
		setContentView(txtIntent);
	}
}

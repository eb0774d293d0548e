/*
 * Shows toasts, one-button alerts and two-button confirm dialogs on a given Context. showConfirm
 * stores the caller's handlers in static fields. The click listener classes then call
 * notifyPositive or notifyNegative, which send an empty message with what 0 to whichever handler
 * is stored when the button is pressed.
 */
package com.ixratix.radiorodja.prayer;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class DialogHelper {
	
	/**
	 * Shared by every confirm dialog, so a second showConfirm before the first is answered
	 * replaces both handlers, and the first dialog's buttons then notify the newer ones.
	 */
	static Handler positiveHandler;
	static Handler negativeHandler;
	
	/**
	 * With a null handler, as the overload without a no-handler leaves it, a click does nothing
	 * beyond closing the dialog.
	 */
	static void notifyPositive(){
		if (positiveHandler!=null) {
			positiveHandler.sendEmptyMessage(0); 
		}
	}
	
	static void notifyNegative(){
		if (negativeHandler!=null) {
			negativeHandler.sendEmptyMessage(0);
		}
	}
	
	static public void showShortToast(Context c, String msg){
		Toast.makeText(c,msg, Toast.LENGTH_SHORT).show();
	}

	static public void showLongToast(Context c, String msg){
		Toast.makeText(c,msg, Toast.LENGTH_LONG).show();
	}
	
	static public void showAlert(Context c, String title, String msg, String cap){
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		// A null listener leaves the button only to dismiss the dialog.
		builder.setPositiveButton(cap, null);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.create().show();
	}
	
	static public void showConfirm(Context c,
			String title, String msg,
			String lblPositive,
			String lblNegative, Handler yesHandler){
		// Passes null as the negative handler, so the negative button only closes the dialog.
		showConfirm(c, title, msg, lblPositive, lblNegative, yesHandler, null);
	}
	
	static public void showConfirm(Context c,
			String title, String msg,
			String lblPositive,
			String lblNegative, Handler yesHandler, Handler noHandler){
		positiveHandler = yesHandler;
		negativeHandler = noHandler;
		new AlertDialog.Builder(c)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(title)
		.setMessage(msg)
		.setPositiveButton(lblPositive, new PositiveClickListener())
		.setNegativeButton(lblNegative, new NegativeClickListener()).show();
		
	}

}

/*
 * Row views looked up once per inflated row and kept in its tag.
 */
package com.ixratix.radiorodja.recordlist;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public TextView nameView;
	public ImageView deleteButton;
	public TextView durationView;
}

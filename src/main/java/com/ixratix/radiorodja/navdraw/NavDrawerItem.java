/*
 * getType decides how a row is drawn, isEnabled whether it reacts to a tap, and
 * updateActionBarTitle whether picking it retitles the activity.
 */
package com.ixratix.radiorodja.navdraw;

/**
 * A drawer row: a section header or an entry that opens a screen.
 */
public interface NavDrawerItem {
	public int getId();
	public String getLabel();
	public int getType();
	public boolean isEnabled();
	public boolean updateActionBarTitle();
}

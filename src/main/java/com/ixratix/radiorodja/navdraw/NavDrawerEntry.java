/*
 * create is the only place the private fields are set and there are no setters, so an entry does
 * not change once built.
 */
package com.ixratix.radiorodja.navdraw;

import android.content.Context;

/**
 * Drawer entry that opens a screen. The icon is looked up by name among the app's drawables.
 */
public class NavDrawerEntry implements NavDrawerItem {
	/**
	 * Differs from HEADER_TYPE; the adapter compares getType against this value.
	 */
	public static final int ENTRY_TYPE = 1;
	
	private int id;
	private String label;
	private int icon;
	private boolean updateActionBarTitle;
	
	public static NavDrawerEntry create(int id, String label, String iconName, boolean updateActionBarTitle, Context context) {
		NavDrawerEntry entry = new NavDrawerEntry();
		entry.id = id;
		entry.label = label;
		// getIdentifier returns 0 when no drawable has that name, and the adapter then passes that
		// 0 to setImageResource.
		entry.icon = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
		entry.updateActionBarTitle = updateActionBarTitle;
		return entry;
	}
	
	public int getId() { return id; }
	
	public String getLabel() { return label; }
	
	public int getIcon() { return icon; }
	
	public int getType() { return ENTRY_TYPE; }
	
	public boolean isEnabled() { return true; }
	
	public boolean updateActionBarTitle() { return updateActionBarTitle; }
}

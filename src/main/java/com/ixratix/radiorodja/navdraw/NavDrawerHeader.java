/*
 * Built only through create with an id and a label. It has no icon, and because isEnabled is false
 * both the adapter and the activity's click handler pass it over.
 */
package com.ixratix.radiorodja.navdraw;

/**
 * Section title in the drawer; it cannot be picked.
 */
public class NavDrawerHeader implements NavDrawerItem {
	public static final int HEADER_TYPE = 0;
	
	private int id;
	private String label;
	
	public static NavDrawerHeader create(int id, String label) {
		NavDrawerHeader header = new NavDrawerHeader();
		header.id = id;
		header.label = label;
		return header;
	}
	
	public int getId() { return id; }
	
	public String getLabel() { return label; }
	
	public int getType() { return HEADER_TYPE; }
	
	public boolean isEnabled() { return false; }
	
	public boolean updateActionBarTitle() { return false; }
}

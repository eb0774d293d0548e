/*
 * Plain holder with no checks. Every value is an int resource id except the item array and the
 * adapter. All must be set before the activity's onCreate reads them, because unset ints stay 0
 * and unset references stay null. The adapter and navItems are stored apart, so the caller must
 * keep them in step.
 */
package com.ixratix.radiorodja.navdraw;

import android.widget.BaseAdapter;

/**
 * What AbstractNavDrawerActivity builds its screen and drawer from.
 */
public class NavDrawerConfig {
	private int mainLayout;
	private int drawerLayoutId;
	private int leftDrawerId;
	/**
	 * Must be the same array, in the same order, as the one the adapter shows, because clicks
	 * index it by row position.
	 */
	private NavDrawerItem[] navItems;
	private int drawerShadow;
	private int drawerOpenDesc;
	private int drawerCloseDesc;
	private BaseAdapter baseAdapter;
	
	public int getMainLayout() { return mainLayout; }
	
	public void setMainLayout(int mainLayout) { this.mainLayout = mainLayout; }
	
	public int getDrawerLayoutId() { return drawerLayoutId; }
	
	public void setDrawerLayoutId(int drawerLayoutId) { this.drawerLayoutId = drawerLayoutId; }
	
	public int getLeftDrawerId() { return leftDrawerId; }
	
	public void setLeftDrawerId(int leftDrawerId) { this.leftDrawerId = leftDrawerId; }
	
	public NavDrawerItem[] getNavItems() { return navItems; }
	
	public void setNavItems(NavDrawerItem[] navItems) { this.navItems = navItems; }
	
	public int getDrawerShadow() { return drawerShadow; }
	
	public void setDrawerShadow(int drawerShadow) { this.drawerShadow = drawerShadow; }
	
	public int getDrawerOpenDesc() { return drawerOpenDesc; }
	
	public void setDrawerOpenDesc(int drawerOpenDesc) { this.drawerOpenDesc = drawerOpenDesc; }
	
	public int getDrawerCloseDesc() { return drawerCloseDesc; }
	
	public void setDrawerCloseDesc(int drawerCloseDesc) { this.drawerCloseDesc = drawerCloseDesc; }
	
	public BaseAdapter getBaseAdapter() { return baseAdapter; }
	
	public void setBaseAdapter(BaseAdapter baseAdapter) { this.baseAdapter = baseAdapter; }
}

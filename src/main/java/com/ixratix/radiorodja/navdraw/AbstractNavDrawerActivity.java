/*
 * Subclasses supply a NavDrawerConfig from createDrawerConfig, which onCreate calls before
 * setContentView, so the config can hold only layout and view ids, never views. onCreate connects
 * the list's adapter and click listener and creates an ActionBarDrawerToggle. The later lifecycle
 * hooks forward to that toggle, so the action bar icon follows the drawer's open or closed state.
 */
package com.ixratix.radiorodja.navdraw;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixratix.radiorodja.R;

/**
 * Activity with a left navigation drawer built from createDrawerConfig(). Picking an entry calls
 * selectFragment with its id; headers pick nothing.
 */
public abstract class AbstractNavDrawerActivity extends Activity implements AdapterView.OnItemClickListener {
	
	protected DrawerLayout drawerLayout;
	protected ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	private NavDrawerConfig navConf;
	
	protected abstract NavDrawerConfig createDrawerConfig();
	
	protected abstract void selectFragment(int id);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navConf = createDrawerConfig();
		setContentView(navConf.getMainLayout());
		
		drawerLayout = (DrawerLayout) findViewById(navConf.getDrawerLayoutId());
		drawerList = (ListView) findViewById(navConf.getLeftDrawerId());
		drawerList.setAdapter(navConf.getBaseAdapter());
		drawerList.setOnItemClickListener(this);
		
		drawerLayout.setDrawerShadow(navConf.getDrawerShadow(), GravityCompat.START);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer,
				navConf.getDrawerOpenDesc(), navConf.getDrawerCloseDesc());
		drawerLayout.setDrawerListener(drawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after onRestoreInstanceState, so the indicator matches a drawer
		// restored open or closed.
		drawerToggle.syncState();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button press to open or close the drawer; every other item
		// goes to the superclass.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes navItems directly, so the list's adapter must show the same array in
		// the same order, as NavDrawerAdapter does when it is given that array.
		NavDrawerItem item = navConf.getNavItems()[position];
		// Headers return false here, so tapping one changes neither the checked row nor the open
		// drawer.
		if (!item.isEnabled()) return;
		
		selectFragment(item.getId());
		drawerList.setItemChecked(position, true);
		if (item.updateActionBarTitle()) setTitle(item.getLabel());
		drawerLayout.closeDrawer(drawerList);
	}
}

/*
 * Runs the main screen: drawer entry ids pick the fragment shown in content_frame, and the
 * background RodjaService reports status back through onPlayerEvent. selectFragment records the
 * chosen id in currentMenuId, and onPlayerEvent uses that id to choose the fragment class an event
 * is cast to, so the two fields must change together. The service is started in onCreate, bound in
 * onStart and unbound in onStop, with the live connection kept in static AppState fields.
 */
package com.ixratix.radiorodja;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixratix.radiorodja.fragment.FragmentAbout;
import com.ixratix.radiorodja.fragment.FragmentCompass;
import com.ixratix.radiorodja.fragment.FragmentHubungi;
import com.ixratix.radiorodja.fragment.FragmentMap;
import com.ixratix.radiorodja.fragment.FragmentPolaAcara;
import com.ixratix.radiorodja.fragment.FragmentRekaman;
import com.ixratix.radiorodja.fragment.FragmentStream;
import com.ixratix.radiorodja.fragment.FragmentWaktuSholat;
import com.ixratix.radiorodja.fragment.FragmentWeb;
import com.ixratix.radiorodja.navdraw.AbstractNavDrawerActivity;
import com.ixratix.radiorodja.navdraw.NavDrawerAdapter;
import com.ixratix.radiorodja.navdraw.NavDrawerConfig;
import com.ixratix.radiorodja.navdraw.NavDrawerEntry;
import com.ixratix.radiorodja.navdraw.NavDrawerHeader;
import com.ixratix.radiorodja.navdraw.NavDrawerItem;
import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.DialogHelper;
import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.prayer.ScheduleDb;
import com.ixratix.radiorodja.service.RodjaService;

import java.io.File;

public class ActivityMain extends AbstractNavDrawerActivity {
	
	/**
	 * Fragment now in content_frame; onPlayerEvent casts it to the class matching currentMenuId,
	 * so a mismatch would throw ClassCastException.
	 */
	Fragment currentFragment;
	
	boolean exitRequested = false;
	
	@SuppressLint("HandlerLeak")
	private final Handler updateHandler = new UpdateHandler(this);
	
	/**
	 * Drawer entry id of the shown fragment, -1 until the user picks one; kept across recreation
	 * under the "menu_id" key.
	 */
	int currentMenuId = -1;
	
	/**
	 * Handed to the exit dialog; when it gets a message it shows the interstitial if one has
	 * loaded and finishes the activity.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler exitHandler = new ExitHandler(this);
	
	InterstitialAd interstitialAd;
	
	ServiceConnection serviceConnection = new PlaybackConnection(this);
	
	/**
	 * While PrayerUtils.adzanEnabled is set, back opens the drawer instead of asking to quit.
	 */
	private void confirmExit()
	{
		if(PrayerUtils.adzanEnabled) {
			drawerLayout.openDrawer(this.drawerList);
			return;
		}
		
		DialogHelper.showConfirm(this, "Keluar " + PrayerUtils.getAppName(this), "Anda yakin akan menutup aplikasi ini ?", "Ya", "Tidak", exitHandler);
	}
	
	@Override
	protected void selectFragment(int id)
	{	
		// Picking the entry already shown does nothing, so its fragment and state survive.
		if(currentMenuId != id)
		{
			currentMenuId = id;
			currentFragment = null;
			
			switch(id)
			{
				case 101: currentFragment = new FragmentStream();break;
				case 102: currentFragment = new FragmentPolaAcara();break;
				case 103: currentFragment = new FragmentRekaman();break;
				case 201: currentFragment = new FragmentMap();break;
				case 202: currentFragment = new FragmentHubungi();break;
				// The five social entries share FragmentWeb and are told apart only by the
				// "web_id" argument, e.g. picking 205 passes web_id 205.
				case 203: 
				case 204: 
				case 205: 
				case 206: 
				case 207: 
					currentFragment = new FragmentWeb();
					Bundle args = new Bundle();
					args.putInt("web_id", id);
					currentFragment.setArguments(args);
					break;
				case 301: currentFragment = new FragmentWaktuSholat();break;
				case 302: currentFragment = new FragmentCompass();break;
				case 401: currentFragment = new FragmentAbout();break;
				default:break;
			}
			
			getFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).commit();
		}
	}
	
	/**
	 * menuId here is the service's event type, not a drawer id. Type 1 sets the stream display
	 * (state 0 streaming, -1 idle plus a toast, other states ignored), type 2 recording (-1 stops
	 * with a toast, any other state starts), type 4 reloads the schedule and type 5 the prayer
	 * times; events for screens not showing are dropped.
	 */
	public void onPlayerEvent(int menuId,final int state,final String message)
	{
		switch(currentMenuId)
		{
			// -1 goes with 101 because a fresh start shows FragmentStream without setting
			// currentMenuId.
			case -1:
			case 101:
				switch(menuId)
				{
					case 1:
						switch(state)
						{
							case   0: ((FragmentStream)currentFragment).showStreaming();break;
							case  -1: 
								((FragmentStream)currentFragment).showIdle();
								DialogHelper.showLongToast(this, "Streaming : " + message);
								break;
						}
						break;
					case 2:
						if(state == -1)
						{
							((FragmentStream)currentFragment).stopRecording();
							DialogHelper.showLongToast(this, "Recording : " + message);
						}
						else
						{
							((FragmentStream)currentFragment).startRecording();
						}
						break;
					case 4:((FragmentStream)currentFragment).loadSchedule();break;
				}
				break;
				
			case 102:
				if(menuId == 4) 
					((FragmentPolaAcara)currentFragment).loadSchedule();
				break;
			
			case 301:
				if(menuId == 5) 
					((FragmentWaktuSholat)currentFragment).updatePrayerTimes();
				break;
		}
	}
	
	/**
	 * Skipped entirely while the location is locked in settings; otherwise creates the tracker or
	 * asks the existing one for fresh updates.
	 */
	public void startLocationIfNeeded()
	{	
		if(PrayerUtils.isLocationLocked(this)) return;
		// With the location locked at start, no tracker was made in onCreate.
		if(AppState.locationTracker == null) PrayerUtils.startLocationTracking(this, updateHandler);
		else AppState.locationTracker.requestUpdates();
	}
	
	/**
	 * Dereferences AppState.service, so the service must already be bound.
	 */
	public void refreshService()
	{
		AppState.service.updateSchedule();
	}
	
	@Override
	protected NavDrawerConfig createDrawerConfig() {
		// Header ids (100, 200, 300, 400) group the entries; each entry id is a case in
		// selectFragment, so a new entry needs a matching case there.
		NavDrawerItem[] menu = new NavDrawerItem[] {
			NavDrawerHeader.create(100, "RADIO ONLINE"),
				NavDrawerEntry.create(101, "Streaming", "ic_action_stream", true, this),
				NavDrawerEntry.create(102, "Pola Acara", "ic_action_pola_acara", true, this),
				NavDrawerEntry.create(103, "List Rekaman", "ic_action_record", true, this),
			NavDrawerHeader.create(200, "INFO"),
				NavDrawerEntry.create(201, "Lokasi Studio Rodja", "ic_action_lokasi", true, this),
				NavDrawerEntry.create(202, "Hubungi Rodja", "ic_action_hubungi", true, this),
				NavDrawerEntry.create(203, "Facebook Rodja", "ic_action_facebook", true, this),
				NavDrawerEntry.create(204, "Twitter Rodja", "ic_action_twitter", true, this),
				NavDrawerEntry.create(205, "Google+ Rodja", "ic_action_g_plus", true, this),
				NavDrawerEntry.create(206, "Youtube Rodja", "ic_action_youtube", true, this),
				NavDrawerEntry.create(207, "Instagram Rodja", "ic_action_instagram", true, this),
			NavDrawerHeader.create(300, "TOOLS"),
				NavDrawerEntry.create(301, "Waktu Sholat", "ic_action_waktu", true, this),
				NavDrawerEntry.create(302, "Arah Kiblat", "ic_action_kompas", true, this),
			NavDrawerHeader.create(400, ""),
				NavDrawerEntry.create(401, "Tentang aplikasi", "ic_action_about", true, this)
		};
		
		NavDrawerConfig config = new NavDrawerConfig();

		config.setMainLayout(R.layout.activity_main);
		config.setDrawerLayoutId(R.id.drawer_layout);
		config.setLeftDrawerId(R.id.left_drawer);
		config.setNavItems(menu);
		config.setDrawerShadow(R.drawable.drawer_shadow);
		config.setDrawerOpenDesc(R.string.drawer_open);
		config.setDrawerCloseDesc(R.string.drawer_close);
		config.setBaseAdapter(new NavDrawerAdapter(this, R.layout.navdraw_item, menu));
		
		return config;
	}
	
	@Override
	public void onBackPressed() {
		confirmExit();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// mkdir makes only the last directory, so this relies on the parent of the storage path
		// already existing.
		File appPath = new File(PrayerUtils.getStoragePath(this));
		
		if(!appPath.exists()) appPath.mkdir();
		
		// Opened here, before onStart binds the service, because the connection callback reads
		// today's schedule from this database.
		ScheduleDb.initDatabase(this);
				
		if(!PrayerUtils.isLocationLocked(this))
		{
			PrayerUtils.startLocationTracking(this, updateHandler);
		}
		
		// A first launch shows the stream screen; on recreation the FragmentManager has already
		// restored the last fragment, so it is only looked up.
		if(savedInstanceState == null)
		{
			currentFragment = new FragmentStream();
			
			getFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).commit();
		}
		else
		{
			// Events go to the restored fragment, under the entry id it was picked with.
			currentMenuId = savedInstanceState.getInt("menu_id", -1);
			currentFragment = getFragmentManager().findFragmentById(R.id.content_frame);
		}
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		
		// Started as well as bound so the service keeps running after onStop unbinds; the check
		// avoids a second start request.
		if(!PrayerUtils.isServiceRunning(this.getApplicationContext(), RodjaService.class))
		{
			this.startService(new Intent(this.getApplicationContext(), RodjaService.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() 
	{
		// AdsHelper.adView and PrayerUtils.ticker are statics, so they are released here and the
		// ticker reference is cleared to null.
		if(AdsHelper.adView != null) AdsHelper.adView.destroy();
		
		if(PrayerUtils.ticker != null)
		{
			PrayerUtils.ticker.stop();
			PrayerUtils.ticker = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here by returning true, so onBackPressed is not reached through this
		// key; both paths apply the same drawer-or-confirm rule.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(PrayerUtils.adzanEnabled)
			{
				drawerLayout.openDrawer(this.drawerList);
				return true;
			}
			
	        confirmExit();
	        return true;
	    } else {
	    	return super.onKeyDown(keyCode, event);
	    }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == R.id.action_settings) {
			startActivity(new Intent(this, ActivitySetting.class));
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		if(AdsHelper.adView != null) AdsHelper.adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(AdsHelper.adView != null) AdsHelper.adView.resume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("menu_id", currentMenuId);
	}

	/**
	 * Binding each time the activity becomes visible pairs with the unbind in onStop;
	 * BIND_AUTO_CREATE creates the service if it is not already running.
	 */
	@Override
	protected void onStart() {
		super.onStart();
				
		//bind service
		bindService(new Intent(this, RodjaService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Only a connection that completed is undone; the service detaches this client before
	 * unbinding, and clearing isActive keeps a later onStop from unbinding twice.
	 */
	@Override
	protected void onStop() {
		super.onStop();
				
		//unbind service
		if(AppState.isActive)
		{
			AppState.service.detachClient();
			unbindService(serviceConnection); 
			AppState.isActive = false;
		}
	}
	
}

/*
 * Wraps the system LocationManager to read a cached fix and to receive live updates.
 * requestUpdates first refreshes the gps and network flags through checkProvidersEnabled, then
 * registers this object as the listener. Each onLocationChanged stores the fix in lastLocation,
 * which getLastLocation returns, and pings the optional handler with an empty message. After stop
 * the manager reference is null, so the object cannot be reused.
 */
package com.ixratix.radiorodja.prayer;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;

public class LocationHelper implements LocationListener {
	protected LocationManager locationManager;
	Location lastLocation;
	Context context;
	Boolean gpsEnabled = false;
	Boolean networkEnabled = false;
	Handler handler;
	
	public LocationHelper(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.locationManager = (LocationManager)
				context.getSystemService(Context.LOCATION_SERVICE);	// inisialisasi dari sini
	}
	
	/**
	 * Tries the gps, then network, then passive cached fixes, keeping the first non-null one.
	 * Returns null when none has a fix, and the result also becomes what getLastLocation returns.
	 */
	public Location fetchLastLocation(){
		lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (lastLocation == null) {
			lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (lastLocation == null) {
			// provider selain gps dan network
			lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		}
		return lastLocation;
	}
	
	/**
	 * Passing false as the second argument lets this return a provider that is currently switched
	 * off. _high is unboxed, so a null argument throws.
	 */
	public String getBestProvider(Boolean _high) {
		Criteria criteria = new Criteria();
		if (_high) {
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
		}else {
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		}
		return locationManager.getBestProvider(criteria, false);
	}
		
	/**
	 * Both branches can run, so with gps and network on, this object is registered twice. Zero
	 * minimum time and distance mean every fix is delivered. Returns false without registering
	 * when neither provider is on.
	 */
	public Boolean requestUpdates(){
		
		Boolean ret = false;
		if (checkProvidersEnabled()) {
			if (gpsEnabled) {
				locationManager.requestLocationUpdates(getBestProvider(true),0, 0, this);
			}
			if (networkEnabled) {
				locationManager.requestLocationUpdates(getBestProvider(false),0, 0, this);				
			}
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Exceptions from the system, such as a missing permission or an unknown provider, count as
	 * disabled. The flags are kept in fields for requestUpdates and isGpsEnabled.
	 */
	public Boolean checkProvidersEnabled(){
		try {
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}catch (Exception e) {
			gpsEnabled = false;
		}
		try {
			networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}catch (Exception e) {
			networkEnabled = false;
		}
		if (!gpsEnabled && !networkEnabled) {
			return false;
		}
		return true;
	}
	
	public Location getLastLocation(){
		return lastLocation;
	}
	
	public Boolean isGpsEnabled(){
		checkProvidersEnabled();
		return gpsEnabled;
	}
	
	/**
	 * Takes this listener off the location updates. After this, any method using locationManager
	 * must not be called, since the field is null.
	 */
	public void stop(){
		if (handler != null) {
			handler = null;
		}
		locationManager.removeUpdates(this);
		locationManager = null;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Only the two outage statuses raise a toast; AVAILABLE and any other value are ignored.
		switch (status) {
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				DialogHelper.showShortToast(context, "GPS Status : Temporarily Unavailable");
				break;
			case LocationProvider.OUT_OF_SERVICE:
				DialogHelper.showShortToast(context, "GPS Status : Out of Service");
				break;
			default:
			break;
		}
	}
}

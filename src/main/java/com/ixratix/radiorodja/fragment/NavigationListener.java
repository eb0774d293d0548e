/*
 * Click handler that opens directions from the saved current location to a fixed destination, in
 * whichever app handles the maps URL. Unless the location is locked, it first requires GPS and,
 * when the tracker has no current fix, saves the tracker's last known location. It then reads the
 * location back through PrayerUtils. With none stored, it shows a toast and asks ActivityMain to
 * start location updates.
 */
package com.ixratix.radiorodja.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixratix.radiorodja.ActivityMain;
import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.DialogHelper;
import com.ixratix.radiorodja.prayer.PrayerUtils;

class NavigationListener implements android.view.View.OnClickListener {

			NavigationListener(FragmentMap fragmentmap)
            {
                mapFragment = fragmentmap;
            }

            public void onClick(View view)
            {
                String navigation;
                // A locked location skips the GPS check, so navigation can run from the stored
                // location with GPS off.
                if(!PrayerUtils.isLocationLocked(mapFragment.getActivity())){
            		if(!AppState.locationTracker.isGpsEnabled()){
                        DialogHelper.showAlert(mapFragment.getActivity(), "GPS tidak aktif", "Silahkan nyalakan GPS untuk mengaktifkan navigasi", "OK");
                        return;
                    }
                    // With no current fix from the tracker, saves whatever fetchLastLocation() returns
                    // before the lookup below.
                    if(AppState.locationTracker.getLastLocation() == null)
                        PrayerUtils.saveLocation(mapFragment.getActivity(), AppState.locationTracker.fetchLastLocation());
            	}
                
                // The start point comes from PrayerUtils storage rather than the tracker, so a fix
                // saved earlier or just above is used.
                if(PrayerUtils.getLocation(mapFragment.getActivity()) != null){
                	navigation = "http://maps.google.com/maps?saddr="+PrayerUtils.getLocation(mapFragment.getActivity()).getLatitude()+", "+
                			     PrayerUtils.getLocation(mapFragment.getActivity()).getLongitude()+
                			     "&daddr=-6.000000, 107.000000";
                	
                	Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(navigation));
                    mapFragment.startActivity(intent);
                } else {
                	// The following cast needs the host activity to be ActivityMain.
                	DialogHelper.showShortToast(mapFragment.getActivity(), "lokasi saat ini belum ditemukan");
                	((ActivityMain) mapFragment.getActivity()).startLocationIfNeeded();
                }
            }

            final FragmentMap mapFragment;
        }

/*
 * Shows a hybrid map with one marker and a navigation button whose listener receives this
 * fragment. The GoogleMap comes from a MapFragment in the layout, found by id, and is set up only
 * while map is null. onDestroyView removes that map fragment, then clears map and sets it to null,
 * so the next onCreateView sets it up again. Each resume asks the activity to start location
 * updates.
 */
package com.ixratix.radiorodja.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixratix.radiorodja.ActivityMain;
import com.ixratix.radiorodja.AdsHelper;
import com.ixratix.radiorodja.R;

public class FragmentMap extends Fragment {
	Button navButton;
	GoogleMap map;
	View rootView;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	LinearLayout layoutAds =(LinearLayout)rootView.findViewById(R.id.LayoutAds);
    AdsHelper.showAds(getActivity(), layoutAds, AdSize.SMART_BANNER);    
	}
	@Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          rootView = inflater.inflate(R.layout.fragment_map, container, false);
         // Setup is skipped while map still holds an earlier instance, so the marker is not added
         // twice.
         if(map==null){
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            map=mapFragment.getMap();
            map.setIndoorEnabled(true);
            map.setTrafficEnabled(true);
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            LatLng latlng = new LatLng(-6.395706,106.959343);
            MarkerOptions marker=new MarkerOptions();
            marker.position(latlng);
            marker.title("Studio Sample FM");
            map.addMarker(marker);
            // Centres on the marker at zoom level 15.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
         }
         navButton = (Button)rootView.findViewById(R.id.BtNavigasi);
         navButton.setOnClickListener(new NavigationListener(this));
         
         LinearLayout layoutAds =(LinearLayout)rootView.findViewById(R.id.LayoutAds);
         AdsHelper.showAds(getActivity(), layoutAds, AdSize.SMART_BANNER);
          return rootView;
    }
    
    @Override
	public void onResume() {
		super.onResume();
		((ActivityMain)getActivity()).startLocationIfNeeded();
	}
    @Override
	public void onDestroyView() {
    	// Failures while removing the map fragment are swallowed so the map is still cleared and
    	// super is still called.
    	try{
			Fragment fragment= getFragmentManager().findFragmentById(R.id.map);
			FragmentTransaction ft= getActivity().getFragmentManager().beginTransaction();
			ft.remove(fragment);
			ft.commit();
    	}catch(Exception e){
    		
    	}
		// Setting map to null makes the check in onCreateView pass again for the next view.
		if(map!=null){
			map.clear();
			map=null;
		}
		super.onDestroyView();
	}
}

/*
 * Shows six prayer times from ScheduleDb, each with an alert checkbox, plus a map with a marker at
 * the user's location. updatePrayerTimes fills the rows by Reminder index 1, 2, 3, 4, 6 and 7,
 * then recenters the map. onCheckedChanged maps a checkbox back to the same index, writes it to
 * the adzan table and saves the enabled times through PrayerUtils.saveAdzan. onResume either asks
 * the service to fetch the times when the table is empty or shows them, then asks the activity to
 * start location.
 */
package com.ixratix.radiorodja.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixratix.radiorodja.ActivityMain;
import com.ixratix.radiorodja.AdsHelper;
import com.ixratix.radiorodja.R;
import com.ixratix.radiorodja.model.Reminder;
import com.ixratix.radiorodja.prayer.AppInfo;
import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.prayer.ScheduleDb;

import java.util.List;

@SuppressLint("HandlerLeak")
public class FragmentWaktuSholat extends Fragment implements CompoundButton.OnCheckedChangeListener {

	View rootView;
	TextView titleText, dateText;
	TextView subuhText, terbitText, dhuhurText, asharText, maghribText, isyaText;
	CheckBox subuhCheck, terbitCheck, dhuhurCheck, asharCheck, maghribCheck, isyaCheck;
	GoogleMap map;
    private final Handler refreshHandler = new PrayerTimeHandler(this);
    String currentDate;
    /**
     * Set to true by showUserLocation but not read in this class; the camera moves on every call
     * regardless.
     */
    Boolean mapCentered = false;
	
    /**
     * Entries with an index outside the six cases, such as 5, are skipped.
     */
    public void updatePrayerTimes() {
 
    	List<Reminder> timeList = ScheduleDb.getAdzanList();

		for (Reminder entity : timeList)
		{
			switch (entity.getIndex())
			{
			case 1:
				subuhText.setText(entity.getTime());
				// The checkbox listeners are already attached, so setChecked fires
				// onCheckedChanged when the state actually changes. That handler writes the same
				// value back and saves the alert list again.
				subuhCheck.setChecked(entity.getEnabled());
				break;
			case 2:
				terbitText.setText(entity.getTime());
				terbitCheck.setChecked(entity.getEnabled());
				break;
			case 3:
				dhuhurText.setText(entity.getTime());
				dhuhurCheck.setChecked(entity.getEnabled());
				break;
			case 4:
				asharText.setText(entity.getTime());
				asharCheck.setChecked(entity.getEnabled());
				break;
			case 6:
				maghribText.setText(entity.getTime());
				maghribCheck.setChecked(entity.getEnabled());
				break;
			case 7:
				isyaText.setText(entity.getTime());
				isyaCheck.setChecked(entity.getEnabled());
				break;
			}
		}

		showUserLocation();
    }
    
    /**
     * The location is fetched twice, once for each coordinate. map.clear drops the previous marker
     * so only one remains, and the camera jumps to it at zoom 10.
     */
    public void showUserLocation()
    {
		LatLng ll = new LatLng(PrayerUtils.getLocation(getActivity()).getLatitude(), PrayerUtils.getLocation(getActivity()).getLongitude());

		MarkerOptions options = new MarkerOptions();
		options.position(ll);
		options.title("Lokasi saat ini");

		map.clear();
		map.addMarker(options);

		map.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 10));
		if (!mapCentered)
			mapCentered = true;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Defaults to 1, so a button whose id matches no case updates the first row.
		int id = 1;
		
		switch (buttonView.getId())
		{
			case R.id.CbSubuh:
				id = 1;
				break;
			case R.id.CbTerbit:
				id = 2;
				break;
			case R.id.CbDhuhur:
				id = 3;
				break;
			case R.id.CbAshar:
				id = 4;
				break;
			case R.id.CbMaghrib:
				id = 6;
				break;
			case R.id.CbIsya:
				id = 7;
				break;
		}
		
		ContentValues values = new ContentValues();
		values.put("adzan_alert", isChecked ? 1 : 0);
		// The row id goes straight into the where clause; the ids come only from the fixed switch
		// values above.
		ScheduleDb.database.update("adzan", "adzan_id="+id, values);
		
		// Joins the enabled times with ";" and drops the trailing separator, so times A and B
		// become "A;B". With nothing enabled, an empty string is saved.
		String adzanTimes = "";
		for (Reminder entity : ScheduleDb.getAdzanList())
		{
			if (entity.getEnabled())
				adzanTimes += entity.getTime() + ";";
		}
		if (adzanTimes.length() > 0)
			adzanTimes = adzanTimes.substring(0, adzanTimes.length() - 1);
		PrayerUtils.saveAdzan(getActivity(), adzanTimes);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	AdsHelper.loadBanner(getActivity(), (LinearLayout) rootView.findViewById(R.id.LayoutAds), AdSize.SMART_BANNER);
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_waktusholat, container, false);
        
        titleText = (TextView) rootView.findViewById(R.id.TvWaktuJudul);
        dateText = (TextView) rootView.findViewById(R.id.TvWaktuTanggal);

        subuhText = (TextView) rootView.findViewById(R.id.TvWaktuSubuh);
        terbitText = (TextView) rootView.findViewById(R.id.TvWaktuTerbit);
        dhuhurText = (TextView) rootView.findViewById(R.id.TvWaktuDhuhur);
        asharText = (TextView) rootView.findViewById(R.id.TvWaktuAshar);
        maghribText = (TextView) rootView.findViewById(R.id.TvWaktuMaghrib);
        isyaText = (TextView) rootView.findViewById(R.id.TvWaktuIsya);

        subuhCheck = (CheckBox) rootView.findViewById(R.id.CbSubuh);
        terbitCheck = (CheckBox) rootView.findViewById(R.id.CbTerbit);
        dhuhurCheck = (CheckBox) rootView.findViewById(R.id.CbDhuhur);
        asharCheck = (CheckBox) rootView.findViewById(R.id.CbAshar);
        maghribCheck = (CheckBox) rootView.findViewById(R.id.CbMaghrib);
        isyaCheck = (CheckBox) rootView.findViewById(R.id.CbIsya);

        subuhCheck.setOnCheckedChangeListener(this);
        terbitCheck.setOnCheckedChangeListener(this);
        dhuhurCheck.setOnCheckedChangeListener(this);
        asharCheck.setOnCheckedChangeListener(this);
        maghribCheck.setOnCheckedChangeListener(this);
        isyaCheck.setOnCheckedChangeListener(this);
        
    	titleText.setText("");
    	// The map is fetched only when null; onDestroyView nulls it, so the next view fetches it
    	// again from map1.
    	if (map == null)
    	{
            map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map1)).getMap();
            map.setIndoorEnabled(true);
            map.setTrafficEnabled(true);
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    	}
    	
    	// Starts the one-second ticker that feeds refreshHandler.
    	PrayerUtils.startTicker(1000, refreshHandler);
    	AdsHelper.loadBanner(getActivity(), (LinearLayout) rootView.findViewById(R.id.LayoutAds), AdSize.SMART_BANNER);
    
        return rootView;
    }
    
    @Override
    public void onDestroyView()
    {
    	// Remove the map fragment along with this view
        try
        {
	        // Any failure here, such as a missing map fragment, is swallowed so the rest of the
	        // teardown still runs.
	        Fragment fragment = getFragmentManager().findFragmentById(R.id.map1);
	        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
	        ft.remove(fragment);
	        ft.commit();
        }
        catch (Exception e) { }

		// Clears the markers and drops the reference so onCreateView fetches a new map.
		if (map != null)
		{
			map.clear();
			map = null;
		}
		
		super.onDestroyView();
    }
    
    @Override
    public void onResume() {
    	super.onResume();

    	// An empty table triggers a fetch through the service, when one exists; the rows are
    	// filled only when entries are already stored.
    	if (ScheduleDb.getAdzanList().size() == 0)
    	{
    		if (AppState.service != null)
	    		AppState.service.fetchPrayerTimes();
    	}
    	else
    	{
		    updatePrayerTimes();
    	}
		
    	((ActivityMain) getActivity()).startLocationIfNeeded();
    	currentDate = AppInfo.getCurrentDate();
    }
    
}

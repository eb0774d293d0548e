/*
 * Inflates its layout and fills the ads container with a smart-banner ad. The root view is kept in
 * a field so onConfigurationChanged can look up the ads container again and load the banner once
 * more for the new screen shape, since a smart banner's size follows the screen width.
 */
package com.ixratix.radiorodja.fragment;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.ixratix.radiorodja.AdsHelper;
import com.ixratix.radiorodja.R;

public class FragmentQibla extends Fragment {
	View rootView;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	LinearLayout layoutAds =(LinearLayout)rootView.findViewById(R.id.LayoutAds);
	AdsHelper.showAds(getActivity(), layoutAds, AdSize.SMART_BANNER);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView= inflater.inflate(R.layout.fragment_tes,container, false);
	    LinearLayout layoutAds=(LinearLayout)rootView.findViewById(R.id.LayoutAds);
	    AdsHelper.showAds(getActivity(), layoutAds, AdSize.SMART_BANNER);		
	    return rootView;
	}
}

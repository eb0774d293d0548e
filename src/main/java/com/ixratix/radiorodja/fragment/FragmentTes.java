/*
 * Inflates fragment_tes and loads a smart banner into LayoutAds on creation, and again whenever
 * the configuration changes.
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

public class FragmentTes extends Fragment {

	View rootView;
	
    /**
     * The banner is reloaded into the existing view, because the fragment handles the
     * configuration change without recreating its view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	AdsHelper.loadBanner(getActivity(), (LinearLayout) rootView.findViewById(R.id.LayoutAds), AdSize.SMART_BANNER);
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_tes, container, false);

    	AdsHelper.loadBanner(getActivity(), (LinearLayout) rootView.findViewById(R.id.LayoutAds), AdSize.SMART_BANNER);
		
		return rootView;
	}	
        
}

/*
 * Builds the about screen: inflates its layout, gives the send and donation buttons click
 * listeners that each receive this fragment, and fills the ads container with a medium-rectangle
 * ad.
 */
package com.ixratix.radiorodja.fragment;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.ixratix.radiorodja.AdsHelper;
import com.ixratix.radiorodja.R;

public class FragmentAbout extends Fragment {
	
	/**
	 * Only passes the change to the superclass; the ad is not reloaded here, so the one loaded in
	 * onCreateView stays.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	}
	
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

          View rootView = inflater.inflate(R.layout.fragment_about, container, false);
          Button btKirim=(Button)rootView.findViewById(R.id.BtAboutKirim);
          btKirim.setOnClickListener(new EmailSupportListener(this));
          Button btDonasi=(Button)rootView.findViewById(R.id.BtAboutDonasi);
          btDonasi.setOnClickListener(new DonationListener(this));
          LinearLayout adsLayout=(LinearLayout)rootView.findViewById(R.id.LayoutAds);
          AdsHelper.showAds(this.getActivity(), adsLayout, AdSize.MEDIUM_RECTANGLE);
          return rootView;
    }
}

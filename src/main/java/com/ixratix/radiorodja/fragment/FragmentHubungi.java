/*
 * Builds the contact screen: the email image and the form button get click listeners that receive
 * this fragment, and a smart-banner ad fills the ads container.
 */
package com.ixratix.radiorodja.fragment;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.ixratix.radiorodja.AdsHelper;
import com.ixratix.radiorodja.R;

public class FragmentHubungi extends Fragment {
	
	/**
	 * Kept so onConfigurationChanged can find the ads container again.
	 */
	View rootView;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	// After a configuration change the smart banner is loaded again, since its size follows the
	// current screen width.
	LinearLayout layoutAds=(LinearLayout)rootView.findViewById(R.id.LayoutAds);
	AdsHelper.showAds(getActivity(), layoutAds, AdSize.SMART_BANNER);
	}
	
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

          rootView = inflater.inflate(R.layout.fragment_hubungi, container, false);
          ImageView imgEmail=(ImageView)rootView.findViewById(R.id.ImgHubungiEmail);
          imgEmail.setOnClickListener(new ContactEmailListener(this));
          Button btForm=(Button)rootView.findViewById(R.id.BtHubungiForm);
          btForm.setOnClickListener(new ComingSoonListener(this));
          LinearLayout layoutAds=(LinearLayout)rootView.findViewById(R.id.LayoutAds);
          AdsHelper.showAds(getActivity(), layoutAds, AdSize.SMART_BANNER);
          return rootView;
    }
}

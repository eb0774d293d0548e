package com.ixratix.radiorodja;

import android.os.Handler;
import android.os.Message;

/**
 * Any message closes the activity. finish runs whether or not an ad was ready, so a missing ad
 * never blocks exit.
 */
class ExitHandler extends Handler
{
	final ActivityMain activity;
	
	ExitHandler(ActivityMain activity) {
		this.activity = activity;
	}
	
	//show the interstitial ad if ready, then close
	@Override
	public void handleMessage(Message msg) {
		if(activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		}

		activity.finish();
	}
}

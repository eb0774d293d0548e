/*
 * Each call clears the slot before checking the setting, so calling it again replaces the old
 * banner instead of adding a second one. The preference is read on every call, so a changed
 * setting applies on the next load. showAds only forwards to loadBanner.
 */
package com.ixratix.radiorodja;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixratix.radiorodja.prayer.PrayerUtils;

/**
 * Fills an ad slot with a banner while the "iklan" setting is on (the default) and empties it
 * when it is off. The last banner is kept in adView so the activity can pause, resume and destroy
 * it.
 */
public class AdsHelper {
	
	/**
	 * Points to the newest banner of any slot; when the setting is off it keeps whatever it held
	 * before.
	 */
	public static AdView adView;
	
	public static void loadBanner(Activity activity, LinearLayout layout, AdSize size) {
		layout.removeAllViews();
		
		if (PrayerUtils.getPrefs(activity).getBoolean("iklan", true)) {
			adView = new AdView(activity);
			adView.setAdSize(size);
			adView.setAdUnitId("YOUR_AD_UNIT_ID");
			layout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}
	
	public static void showAds(Activity activity, LinearLayout layout, AdSize size) {
		loadBanner(activity, layout, size);
	}
}

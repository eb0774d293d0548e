/*
 * Handler that, on any message, rewrites the prayer-time fragment's dateText label as its stored
 * currentDate, a newline, then PrayerUtils.currentDateTime(). The sender decides how often this
 * refreshes.
 */
package com.ixratix.radiorodja.fragment;

import android.os.Handler;
import android.os.Message;

import com.ixratix.radiorodja.prayer.PrayerUtils;

class PrayerTimeHandler extends Handler {
        PrayerTimeHandler(FragmentWaktuSholat fragmentwaktusholat)
        {
        	sholatFragment = fragmentwaktusholat;
        }

        public void handleMessage(Message message)
        {
        	sholatFragment.dateText.setText(sholatFragment.currentDate
        			+ "\n" + PrayerUtils.currentDateTime());
        }

        final FragmentWaktuSholat sholatFragment;
}

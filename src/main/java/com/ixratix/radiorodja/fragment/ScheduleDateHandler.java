/*
 * Handler that, on any message, sets the stream fragment's schedule-date TextView to its dateText
 * field, a newline, then PrayerUtils.currentDateTime(). The view is looked up in rootView on every
 * message, so rootView must be inflated before messages arrive.
 */
package com.ixratix.radiorodja.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixratix.radiorodja.R;
import com.ixratix.radiorodja.prayer.PrayerUtils;

class ScheduleDateHandler extends Handler {
		 ScheduleDateHandler(FragmentStream fragmentstream)
        {
        	streamFragment = fragmentstream;
        }

        public void handleMessage(Message message)
        {
            ((TextView) streamFragment.rootView.findViewById(R.id.TvJadwalTanggal)).setText(streamFragment.dateText
            		+ "\n" + PrayerUtils.currentDateTime());
        }

        final FragmentStream streamFragment;
    }

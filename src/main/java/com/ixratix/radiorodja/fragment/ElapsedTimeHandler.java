/*
 * Handler that, on each message, writes the time since the stream fragment's recordStart into
 * recordStatusText as HH:mm:ss. The message content is ignored, so the sender sets the refresh
 * rate.
 */
package com.ixratix.radiorodja.fragment;

import android.os.Handler;
import android.os.Message;

import com.ixratix.radiorodja.prayer.PrayerUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ElapsedTimeHandler extends Handler
{

        public void handleMessage(Message message)
        {
            Date now = Calendar.getInstance().getTime();
            // The elapsed milliseconds are wrapped as a Date counted from the epoch and formatted
            // as a time of day.
            Date diff = new Date(now.getTime() - streamFragment.recordStart.getTime());
            
            DateFormat df = new SimpleDateFormat("HH:mm:ss");
            Calendar elapsed = Calendar.getInstance();
            elapsed.setTime(diff);
            // Calendar and SimpleDateFormat use the device zone, and subtracting
            // PrayerUtils.getTimezoneOffset() hours cancels it. For example, 90 s elapsed in a
            // zone seven hours ahead reads 07:01:30 without this line and 00:01:30 with it, if the
            // offset returned is 7. HH wraps after 24 hours.
            elapsed.add(Calendar.HOUR, -PrayerUtils.getTimezoneOffset());
            streamFragment.recordStatusText.setText(df.format(elapsed.getTime()));
        }

        ElapsedTimeHandler(FragmentStream fragmentstream)
        {
        	streamFragment = fragmentstream;
        }

        final FragmentStream streamFragment;
}

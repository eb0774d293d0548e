/*
 * Stop-stream button handler that passes the request straight to AppState.service.stopStream(). It
 * checks no result and changes none of the fragment's views itself.
 */
package com.ixratix.radiorodja.fragment;

import android.view.View;

import com.ixratix.radiorodja.prayer.AppState;

class StreamStopClickListener implements android.view.View.OnClickListener {
        StreamStopClickListener(FragmentStream fragmentstream)
        {
            streamFragment = fragmentstream;
        }
        public void onClick(View view)
        {
            AppState.service.stopStream();
        }
        final FragmentStream streamFragment;
}

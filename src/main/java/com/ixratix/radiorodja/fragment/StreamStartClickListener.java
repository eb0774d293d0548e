/*
 * Start-stream button handler that asks AppState.service to begin streaming. The fragment shows
 * its streaming state only when the service reports success.
 */
package com.ixratix.radiorodja.fragment;

import android.view.View;

import com.ixratix.radiorodja.prayer.AppState;

class StreamStartClickListener implements android.view.View.OnClickListener {

        StreamStartClickListener(FragmentStream fragmentstream)
        {
            streamFragment = fragmentstream;
        }

        public void onClick(View view)
        {
            if(AppState.service.startStream())
                streamFragment.showStreaming();
        }

        final FragmentStream streamFragment;
}

/*
 * Stop-record button handler that asks AppState.service to stop recording. The stream fragment's
 * stopRecording() runs only when the service returns true.
 */
package com.ixratix.radiorodja.fragment;

import android.view.View;

import com.ixratix.radiorodja.prayer.AppState;

class RecordStopClickListener implements android.view.View.OnClickListener {

        RecordStopClickListener(FragmentStream fragmentstream)
        {
            streamFragment = fragmentstream;
        }

        public void onClick(View view)
        {
            if(AppState.service.stopRecord())
                streamFragment.stopRecording();
        }

        final FragmentStream streamFragment;
}

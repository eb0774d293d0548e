/*
 * Start-record button handler that asks AppState.service to begin recording. The stream fragment
 * switches to its recording state only when the service returns true.
 */
package com.ixratix.radiorodja.fragment;

import android.view.View;

import com.ixratix.radiorodja.prayer.AppState;

class RecordStartClickListener implements android.view.View.OnClickListener {

        RecordStartClickListener(FragmentStream fragmentstream)
        {
            streamFragment = fragmentstream;
        }

        public void onClick(View view)
        {
            if(AppState.service.startRecord())
                streamFragment.startRecording();
        }

        final FragmentStream streamFragment;
}

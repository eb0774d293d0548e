/*
 * Stop button handler that calls the recording fragment's stop() only while the shared player is
 * playing or the fragment's paused flag is set. In any other state the click does nothing.
 */
package com.ixratix.radiorodja.fragment;

import android.view.View;

import com.ixratix.radiorodja.prayer.AppState;

class PlaybackStopListener implements android.view.View.OnClickListener {

        PlaybackStopListener(FragmentRekaman fragmentrekaman)
        {
            recordingFragment = fragmentrekaman;
        }

        public void onClick(View view)
        {
            if(AppState.player.isPlaying() || recordingFragment.paused)
                recordingFragment.stop();
        }

        final FragmentRekaman recordingFragment;
}

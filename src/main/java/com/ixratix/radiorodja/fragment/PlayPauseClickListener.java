/*
 * Toggle button handler that pauses the recording fragment while AppState.player is playing, and
 * otherwise calls its play().
 */
package com.ixratix.radiorodja.fragment;

import android.view.View;

import com.ixratix.radiorodja.prayer.AppState;

class PlayPauseClickListener implements android.view.View.OnClickListener {

        PlayPauseClickListener(FragmentRekaman fragmentrekaman)
        {
            recordingFragment = fragmentrekaman;
        }

        public void onClick(View view)
        {
            if(AppState.player.isPlaying())
                recordingFragment.pause();
            else
            	recordingFragment.play();
        }

        final FragmentRekaman recordingFragment;
}

/*
 * Runnable that copies the shared player's position onto the recording fragment's seek bar about
 * once per second while playback continues.
 */
package com.ixratix.radiorodja.fragment;

import com.ixratix.radiorodja.prayer.AppState;

class ProgressUpdater implements Runnable {

        ProgressUpdater(FragmentRekaman fragmentrekaman)
        {
            recordingFragment = fragmentrekaman;
        }

        public void run()
        {
            // Nothing runs unless autoStart is set, so clearing it stops the loop on its next
            // pass.
            if(recordingFragment.autoStart){
                if(recordingFragment.seekBar != null)
                	recordingFragment.seekBar.setProgress(AppState.player.getCurrentPosition());
                if(AppState.player.isPlaying()){
                	// Reposts the fragment's stored progressUpdater rather than this object, so
                	// the loop continues through that instance. It ends on the first run after
                	// playback stops.
                	recordingFragment.seekBar.postDelayed(recordingFragment.progressUpdater, 1000L);
                	recordingFragment.trackProgress();
                }
            }
        }

        final FragmentRekaman recordingFragment;
}

/*
 * Checks the shared AppState.playState before a tap may take over the player. Streaming or
 * recording blocks the tap with a toast. Any other state stops the current track, resets the
 * fragment's buttons and asks the fragment to prepare and start the tapped recording.
 */
package com.ixratix.radiorodja.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixratix.radiorodja.R;
import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.DialogHelper;
import com.ixratix.radiorodja.prayer.PlayerState;
import com.ixratix.radiorodja.prayer.PrayerUtils;

/**
 * Plays the tapped recording. While streaming or recording, it only shows a toast instead.
 */
class RecordItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        RecordItemClickListener(FragmentRekaman fragmentrekaman)
        {
            recordingFragment = fragmentrekaman;
        }

        public void onItemClick(AdapterView adapterview, View view, int position, long id)
        {
            // Only Stream and Record block a tap; None, Ready, StreamPause and any other state go
            // on to playback.
            if(AppState.playState == PlayerState.Stream)
                DialogHelper.showShortToast(recordingFragment.getActivity(), "Sedang streaming");
            
            else if(AppState.playState == PlayerState.Record)
                DialogHelper.showShortToast(recordingFragment.getActivity(), "Sedang merekam");
            
            else {
            	// Holds the tapped row's name view in a static field until the next tap.
            	PrayerUtils.selectedRecordView = (TextView) view.findViewById(R.id.TvItemNama);
                // The player may be null on first use. Otherwise, stop it and clear paused so the
                // buttons reset before the new track.
                if(AppState.player != null){
                    // The isPlaying check means a player that is already stopped, or was never
                    // started, is not stopped again.
                    if(AppState.player.isPlaying())
                    	AppState.player.stop();
                    recordingFragment.paused = false;
                    recordingFragment.updateButtons();
                }
                
                // The player must be prepared before playback starts.
                if(recordingFragment.preparePlayer())
                	recordingFragment.startPlayback();
            }
        }

        /**
         * The only link to the fragment: its paused flag, updateButtons, preparePlayer and
         * startPlayback are all reached through it, and getActivity gives the toast its context.
         */
        final FragmentRekaman recordingFragment;
}

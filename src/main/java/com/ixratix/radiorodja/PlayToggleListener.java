/*
 * Toggles playback of FileInfo's file between playing and paused, creating and preparing a
 * MediaPlayer on first play and swapping the button image to match.
 */
package com.ixratix.radiorodja;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class PlayToggleListener implements OnClickListener
{
	final FileInfo activity;
	
	PlayToggleListener(FileInfo activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(!activity.playing)
		{
			// A player is built only when none is held, so pause then play reuses the same player;
			// after StopListener releases it, a new one is prepared.
			if(activity.mediaPlayer == null) {
				MediaPlayer player = new MediaPlayer();
				
				try {
					FileInputStream fs = new FileInputStream(activity.file);
					player.setDataSource(fs.getFD());
					fs.close();
					// prepare() runs synchronously inside the click handler, on the UI thread.
					player.prepare();
					activity.mediaPlayer = player;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// A file that could not be prepared is not played, and no player is kept for it.
				if(activity.mediaPlayer == null) {
					player.release();
					return;
				}
			}
			
			// Reached with a prepared or paused player; start() begins or resumes from the current
			// position.
			activity.mediaPlayer.start();
			
			activity.playing = true;
			
			activity.stopButton.setVisibility(View.VISIBLE);
			
			activity.animationView.setVisibility(View.VISIBLE);

			@SuppressWarnings("deprecation")
			Drawable drawablePause = activity.getResources().getDrawable(R.drawable.btn_pause);
			
			activity.playButton.setImageDrawable(drawablePause);
		} 
		else 
		{
			// The player is kept, not released, so the next click resumes from here.
			if(activity.mediaPlayer != null && activity.mediaPlayer.isPlaying())
			{
				activity.mediaPlayer.pause();
			}
			
			activity.playing = false;
			
			activity.animationView.setVisibility(View.GONE);
			
			activity.stopButton.setVisibility(View.GONE);

			@SuppressWarnings("deprecation")
			Drawable drawablePlay = activity.getResources().getDrawable(R.drawable.btn_play);
			
			activity.playButton.setImageDrawable(drawablePlay);
		}
	}
}

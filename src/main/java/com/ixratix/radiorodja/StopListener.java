/*
 * Stops FileInfo playback and resets its screen to the idle play state.
 */
package com.ixratix.radiorodja;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;

class StopListener implements OnClickListener
{
	final FileInfo activity;
	
	StopListener(FileInfo activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// While paused, isPlaying() is false, so the player is kept and a later play resumes where
		// it paused rather than from the start.
		if(activity.mediaPlayer != null && activity.mediaPlayer.isPlaying())
		{
			activity.mediaPlayer.stop();
			// a stopped player cannot be started again without preparing, so drop it
			activity.mediaPlayer.release();
			activity.mediaPlayer = null;
		}
		
		// The screen is reset even when nothing was playing.
		activity.playing = false;
		
		activity.animationView.setVisibility(View.GONE);
		
		activity.stopButton.setVisibility(View.GONE);

		@SuppressWarnings("deprecation")
		Drawable drawablePlay = activity.getResources().getDrawable(R.drawable.btn_play);
		
		activity.playButton.setImageDrawable(drawablePlay);
	}
}

/*
 * Shows a recorded file's name and size and lets the user play, pause and stop it;
 * PlayToggleListener and StopListener share the player, flag and view fields below.
 */
package com.ixratix.radiorodja;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class FileInfo extends Activity {
	File file;
	
	/**
	 * True while audio should be playing; both listeners read and set it.
	 */
	Boolean playing = false;
	
	MediaPlayer mediaPlayer;
	
	AnimationView animationView;
	
	ImageView playButton;
	ImageView stopButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_info);
		
		//initialize components
		playButton = (ImageView) findViewById(R.id.ImgInfoPlay);
		
		playButton.setOnClickListener(new PlayToggleListener(this));
		
		stopButton = (ImageView) findViewById(R.id.ImgInfoStop);
		
		stopButton.setOnClickListener(new StopListener(this));
		
		animationView = (AnimationView) findViewById(R.id.Gif);
		
		// The path comes from the "file" extra; the size uses integer division, e.g. 1536 bytes
		// shows as "1 KB".
		file = new File(getIntent().getStringExtra("file"));
		
		((TextView)this.findViewById(R.id.TvInfoNama)).setText(file.getName());
		((TextView)this.findViewById(R.id.TvInfoUkuran)).setText((file.length() / 1024) + " KB");
	}
	
	@Override
	protected void onDestroy() {
		// Releases any player still held when the screen closes.
		if(mediaPlayer != null) {
			if(mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}

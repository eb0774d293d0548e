/*
 * Lists the files in the app's storage directory and plays the one picked through the shared
 * AppState.player, with a play/pause button, a stop button, a seek bar and a position/duration
 * label. The picked entry is read from PrayerUtils.selectedRecordView: its text is the title and
 * its tag is the file path. preparePlayer rebuilds the player from that path, play starts it, and
 * startPlayback binds the UI to a player that is already running. AppState.playState is shared
 * with other screens: play sets Play, pause and stop set NotPlay, and onResume rebinds the UI only
 * when it reads Play.
 */
package com.ixratix.radiorodja.fragment;

import android.app.Fragment;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.ixratix.radiorodja.AdsHelper;
import com.ixratix.radiorodja.R;
import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PlayerState;
import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.recordlist.RecordListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentRekaman extends Fragment {

	TextView statusText;
	SeekBar seekBar;
    LinearLayout playerLayout;
    EditText nameInput;
    String title;
    /**
     * Last player position in milliseconds, written by trackProgress and shown by updateTimeText.
     */
    private int position = 0;
    boolean autoStart = true;
    View rootView;
    ImageView playButton, stopButton;
    ListView fileList;
    /**
     * Raw list of File objects, cleared and refilled by loadFiles and handed to RecordListAdapter.
     */
    List files = new ArrayList();
    /**
     * Track length in milliseconds; startPlayback sets it and also makes it the seek bar maximum,
     * so bar progress is in milliseconds too.
     */
    private int duration = 0;
    /**
     * True only between pause() and the next play, stop or successful preparePlayer; play reads it
     * to reuse the player, and updateButtons reads it to keep the active stop icon.
     */
    Boolean paused = false;
    
    /**
     * Posted on the seek bar with a one-second delay by startPlayback and play, and removed in
     * onDestroyView.
     */
    Runnable progressUpdater = new ProgressUpdater(this);
    
    /**
     * Binds the UI to a player that is already prepared. The title and file path come from
     * PrayerUtils.selectedRecordView's text and tag.
     */
    final void startPlayback()
    {
    	playerLayout.setVisibility(View.VISIBLE);

    	title = PrayerUtils.selectedRecordView.getText().toString();
        
    	nameInput.setText(PrayerUtils.selectedRecordView.getText().toString());
    	nameInput.setTag(PrayerUtils.selectedRecordView.getTag());
        
        // The player must already be prepared here, otherwise getDuration has no valid value for
        // the seek bar maximum.
        duration = AppState.player.getDuration();
        seekBar.setMax(duration);
        updateTimeText();
        seekBar.postDelayed(progressUpdater, 1000);

        updateButtons();        
    }
    
    /**
     * Fills the list with every entry of the storage directory, in the order listFiles returns,
     * and sets a new adapter on each call.
     */
    final void loadFiles()
    {
    	File rekamDir = new File(PrayerUtils.getStoragePath(getActivity()));
    	File[] rekamFiles = rekamDir.listFiles();
    	// Cleared first so that calling loadFiles again does not duplicate entries.
    	files.clear();
    	for (File file : rekamFiles)
    	{
    		files.add(file);
    	}
        RecordListAdapter adapter=new RecordListAdapter(getActivity(), files);  
        fileList.setAdapter(adapter);    	
    }
        
    /**
     * After a pause, the player resumes where it was. Otherwise it is rebuilt from the file path,
     * which a stopped player needs, and is not started when that fails. The progress updater is
     * rescheduled either way.
     */
    final void play()
    {
        // The short-circuit skips preparePlayer while paused, so the same player resumes from its
        // position; in every other case a fresh player is built.
        if (!paused && !preparePlayer())
        	return;
        seekBar.postDelayed(progressUpdater, 1000);
        
        AppState.player.start();
        paused = false;
        updateButtons();
        		
        AppState.playState = PlayerState.Play;
    }
    
    /**
     * Keeps the player prepared, so a later play resumes it instead of rebuilding it.
     */
    final void pause()
    {
        AppState.player.pause();
        paused = true;
        updateButtons();
        
        AppState.playState = PlayerState.NotPlay;
    }
    
    final void stop()
    {
        // After MediaPlayer.stop the player has to be prepared again before it can start; clearing
        // paused makes the next play rebuild it.
        AppState.player.stop();
        paused = false;
        updateButtons();
        
        AppState.playState = PlayerState.NotPlay;
    }
    
    /**
     * While playing, the pause image and the active stop image are shown. Otherwise the play image
     * is shown, and the stop image switches to btn_stop1 only when not paused, so a paused track
     * keeps its active stop icon.
     */
    final void updateButtons()
    {
    	if (AppState.player.isPlaying())
    	{
            playButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_pause));
            stopButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_stop));
    	}
        else
        {
        	playButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_play));
        	if (!paused)
        		stopButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_stop1));
        }
    }
    
    /**
     * Polls the player position on the calling thread and pushes it to the label and seek bar. The
     * loop ends once bar progress is at least 100, which is 100 ms because the bar maximum is
     * duration.
     */
    final void trackProgress()
    {
        for (;;)
        {
        	position = AppState.player.getCurrentPosition();
        	System.out.println("duration - " + duration + " " + "current- " + position);
            updateTimeText();
            seekBar.setProgress(position);
            try
            {
                // When duration is 0 this division throws ArithmeticException, which the empty
                // catch swallows.
                Log.d("Value: ", String.valueOf(position * 100 / duration));

	            if (seekBar.getProgress() >= 100)
	            	break;
            }
			catch (Exception e)
			{ }

            if (seekBar.getProgress() > 100)
                break;
        }
    }

    /**
     * Splits both times into h/m/s and chooses the layout by the duration's hours alone. For
     * example, position 65,000 with duration 200,000 gives "01:05 / 03:20", while duration
     * 3,725,000 gives "hh:mm:ss / 01:02:05". Hours wrap at 24.
     */
    private void updateTimeText()
    {
    	int durationSecs = duration / 1000 % 60;
		int durationMinutes = duration / 60000 % 60;
		int durationHours = duration / 3600000 % 24;
    	int positionSecs = position / 1000 % 60;
		int positionMinutes = position / 60000 % 60;
		int positionHours = position / 3600000 % 24;
		
		if (durationHours == 0)
			statusText.setText(String.format("%02d:%02d / %02d:%02d", positionMinutes, positionSecs, durationMinutes, durationSecs));
		else
			statusText.setText(String.format("%02d:%02d:%02d / %02d:%02d:%02d", positionHours, positionMinutes, positionSecs,
				durationHours, durationMinutes, durationSecs));
    }
    
    /**
     * Releases AppState.player and replaces it with a new instance that reads from the path in
     * selectedRecordView's tag. prepare() is synchronous, so getDuration works right after it.
     * Returns whether preparation succeeded.
     */
    protected boolean preparePlayer()
    {
    	if (AppState.player != null)
    		AppState.player.release();
    	AppState.player = new MediaPlayer();
    	AppState.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    	try {
    		// The file descriptor is handed to the player and the stream is closed before prepare
    		// runs.
    		FileInputStream fileStream = new FileInputStream(PrayerUtils.selectedRecordView.getTag().toString());
    		AppState.player.setDataSource(fileStream.getFD());
    		fileStream.close();
    		AppState.player.prepare();
    		
    		paused = false;
    		return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	// On any caught exception AppState.player still holds the new, unprepared instance, and
    	// paused keeps its previous value.
    	return false;
    }
    
    /**
     * Reloads the smart banner into LayoutAds after rotation or any other configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	AdsHelper.loadBanner(getActivity(), (LinearLayout) rootView.findViewById(R.id.LayoutAds), AdSize.SMART_BANNER);
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_rekam, container, false);
		seekBar = (SeekBar) rootView.findViewById(R.id.seekBar1);
        playerLayout = (LinearLayout) rootView.findViewById(R.id.LayoutPlayer);
        statusText = (TextView) rootView.findViewById(R.id.TvStatus);
        nameInput = (EditText) rootView.findViewById(R.id.EtRekamNama);
        nameInput.setOnEditorActionListener(new RenameEditorActionListener(this));
        
        playButton = (ImageView) rootView.findViewById(R.id.BtnPlay);
        stopButton = (ImageView) rootView.findViewById(R.id.BtnStop);
		playButton.setOnClickListener(new PlayPauseClickListener(this));
        stopButton.setOnClickListener(new PlaybackStopListener(this));
        
        fileList = (ListView) rootView.findViewById(R.id.List);
        // ListEmpty is shown in place of the list while the adapter has no items.
        try
        {
            fileList.setEmptyView(rootView.findViewById(R.id.ListEmpty));
        	fileList.setOnItemClickListener(new RecordItemClickListener(this));
        }
        catch (Exception e)
        {
            Log.e("BeritaU", "BeritaList.eror=" + e.getMessage() + e.getStackTrace().toString());
        }
        // Runs after fileList is assigned, because loadFiles sets its adapter.
        loadFiles();
        AdsHelper.loadBanner(getActivity(), (LinearLayout) rootView.findViewById(R.id.LayoutAds), AdSize.SMART_BANNER);
		
		return rootView;
	}

	@Override
    public void onDestroyView()
    {
    	// The player is released and dropped only when playState is None. While playing, it is kept
    	// so onResume can rebind to it, and the ticks of this view end.
    	seekBar.removeCallbacks(progressUpdater);
    	if (AppState.playState == PlayerState.None)
    	{
    		if (AppState.player != null)
    		{
    			AppState.player.release();
    			AppState.player = null;
    		}
    	}
    	
    	super.onDestroyView();
    }
    
    /**
     * startPlayback needs both a prepared AppState.player and a set
     * PrayerUtils.selectedRecordView.
     */
    @Override
    public void onResume() {
    	super.onResume();

        if (AppState.playState == PlayerState.Play)
    		startPlayback();
    }

}

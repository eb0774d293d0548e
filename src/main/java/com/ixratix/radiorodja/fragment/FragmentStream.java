/*
 * Drives the live stream screen: play/stop and record/stop images, a rotating circle, today's
 * program from ScheduleDb, and an ad banner. A single ObjectAnimator is shared and retargeted
 * between the stream circle and the record circle, so only one of them rotates at a time.
 * PrayerUtils.startTicker fires a handler every second: streamHandler from onCreateView, and
 * recordHandler once recording starts. onResume restores the streaming or recording look from the
 * service state, then stores the current date and reloads the schedule.
 */
package com.ixratix.radiorodja.fragment;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.ixratix.radiorodja.AdsHelper;
import com.ixratix.radiorodja.R;
import com.ixratix.radiorodja.model.ProgramSchedule;
import com.ixratix.radiorodja.prayer.AppInfo;
import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PlayerState;
import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.prayer.ScheduleDb;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class FragmentStream extends Fragment {

	View rootView;
	ProgressBar loadingBar, scheduleLoading;
	LinearLayout scheduleLayout;
	ImageView circleImage, playImage, pauseImage;
	ImageView recordImage, recordPauseImage, recordCircleImage;
	ObjectAnimator circleAnimator;
	TextView recordStatusText;
	Date recordStart;
    private final Handler recordHandler = new ElapsedTimeHandler(this);
    private final Handler streamHandler = new ScheduleDateHandler(this);
    List<ProgramSchedule> schedules;
    String dateText;

    // An empty schedule shows the spinner and hides the schedule panel. If a service exists, the
    // calling thread sleeps one second and then asks the service to fetch the schedule. Otherwise
    // the three text views are filled from an entry whose start is strictly before now and whose
    // end is strictly after now.
    public void loadSchedule()
    {
    	schedules = ScheduleDb.getTodaySchedule();
    	
    	if (schedules.size() == 0)
    	{
    		scheduleLoading.setVisibility(View.VISIBLE);
    		scheduleLayout.setVisibility(View.GONE);
    		if (AppState.service != null)
    		{
	    		try
    			{
	    			Thread.sleep(1000);
	        		AppState.service.fetchSchedule();
				}
	    		catch (InterruptedException e)
				{
					e.printStackTrace();
				}
    		}
    	}	
    	else
    	{
    		scheduleLoading.setVisibility(View.GONE);
    		scheduleLayout.setVisibility(View.VISIBLE);
			
			for (ProgramSchedule schedule : schedules)
			{
				Calendar cal = Calendar.getInstance();
				// An entry from 08:00 to 10:00 matches at 09:15 and shows "Jam : 08:00 - 10:00",
				// but it does not match at exactly 08:00. When several entries match, the last one
				// wins; when none match, the texts stay as they were.
				if (schedule.getStart().before(cal.getTime()) && schedule.getEnd().after(cal.getTime()))
				{
					SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm");

					((TextView) rootView.findViewById(R.id.TvJadwalJam)).setText("Jam : " + sdfDate.format(schedule.getStart()) + " - " + sdfDate.format(schedule.getEnd()));
					((TextView) rootView.findViewById(R.id.TvJadwalOleh)).setText("Oleh : " + schedule.getId());
					((TextView) rootView.findViewById(R.id.TvJadwalMateri)).setText(schedule.getSpeaker() + " " + schedule.getTheme());
				}
			}
    	}
    }
    
    // Swaps the play image for the pause image and moves the shared animator back onto the stream
    // circle, then restarts it.
    public void showStreaming()
    {
    	playImage.setVisibility(View.INVISIBLE);
    	pauseImage.setVisibility(View.VISIBLE);
    	circleImage.setVisibility(View.VISIBLE);
    	
    	circleAnimator.setTarget(rootView.findViewById(R.id.img_circle));
		circleAnimator.start();
    }
    
    // Only the images change; the animator keeps running on its current target.
    public void showIdle()
    {	
    	playImage.setVisibility(View.VISIBLE);
    	pauseImage.setVisibility(View.INVISIBLE);
    	circleImage.setVisibility(View.INVISIBLE);
    }
    
    // Dereferences AppState.service, so a service must exist. Retargeting the animator onto the
    // record circle stops the stream circle from rotating.
    public void startRecording()
    {
    	recordStart = AppState.service.getRecordStart();
    	
    	recordImage.setVisibility(View.INVISIBLE);
    	recordPauseImage.setVisibility(View.VISIBLE);
    	recordCircleImage.setVisibility(View.VISIBLE);
		AppState.playState = PlayerState.Record;

    	circleAnimator.setTarget(rootView.findViewById(R.id.img_record_circle));
    	circleAnimator.start();
    	PrayerUtils.startTicker(1000, recordHandler);
    }
    
    // Stops the shared PrayerUtils.ticker if it exists and restores the record images;
    // AppState.playState is left unchanged.
    public void stopRecording()
    {
    	recordStatusText.setText("");
    	
    	recordImage.setVisibility(View.VISIBLE);
    	recordPauseImage.setVisibility(View.INVISIBLE);
    	recordCircleImage.setVisibility(View.INVISIBLE);

    	if (PrayerUtils.ticker != null)
        	PrayerUtils.ticker.stop();
    }
    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    	AdsHelper.loadBanner(getActivity(), (LinearLayout) rootView.findViewById(R.id.LayoutAds), AdSize.SMART_BANNER);
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_stream, container, false);
		
		playImage = (ImageView) rootView.findViewById(R.id.img_play);
		pauseImage = (ImageView) rootView.findViewById(R.id.img_pause);
		circleImage = (ImageView) rootView.findViewById(R.id.img_circle);
		recordImage = (ImageView) rootView.findViewById(R.id.img_record);
		recordPauseImage = (ImageView) rootView.findViewById(R.id.img_record_pause);
		recordCircleImage = (ImageView) rootView.findViewById(R.id.img_record_circle);
		recordStatusText = (TextView) rootView.findViewById(R.id.TvRecordStatus);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		scheduleLoading = (ProgressBar) rootView.findViewById(R.id.PbJadwal);
		scheduleLayout = (LinearLayout) rootView.findViewById(R.id.LayoutJadwal);
		
        ImageView telpImage = (ImageView) rootView.findViewById(R.id.img_telp);
        telpImage.setOnClickListener(new PhoneClickListener(this));
        ImageView smsImage = (ImageView) rootView.findViewById(R.id.img_sms);
        smsImage.setOnClickListener(new SmsClickListener(this));

        playImage.setOnClickListener(new StreamStartClickListener(this));
        pauseImage.setOnClickListener(new StreamStopClickListener(this));
        recordImage.setOnClickListener(new RecordStartClickListener(this));
        recordPauseImage.setOnClickListener(new RecordStopClickListener(this));
		
    	// Sets the cycle to 10 seconds; the null interpolator gives linear motion, and the
    	// infinite repeat makes the circle spin continuously.
    	circleAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.circle);
		circleAnimator.setTarget(rootView.findViewById(R.id.img_circle));
    	circleAnimator.setDuration(10000);
    	circleAnimator.setInterpolator(null);
    	circleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    	circleAnimator.start();

		((TextView) rootView.findViewById(R.id.TvJadwalMateri)).setSelected(true);

    	AdsHelper.loadBanner(getActivity(), (LinearLayout) rootView.findViewById(R.id.LayoutAds), AdSize.SMART_BANNER);
    	
		// Starts the one-second ticker that drives streamHandler.
		PrayerUtils.startTicker(1000, streamHandler);

		return rootView;
	}

    @Override
    public void onResume()
    {
    	super.onResume();
    	
    	// Without a service the images keep the defaults from onCreateView.
    	if (AppState.service != null) {
	        switch (AppState.service.getState()) {
	        	case Stream:
	        		showStreaming();
	        		break;
				case Record:
					startRecording();
	        		break;
			default:
				break;
	        }
    	}

    	dateText = AppInfo.getCurrentDate();
    	loadSchedule();
    }
        
}

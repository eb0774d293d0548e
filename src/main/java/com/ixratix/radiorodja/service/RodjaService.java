/*
 * A single long-lived service owns the MediaPlayer and keeps the play state in the static
 * AppState.playState. onCreate prepares the stream at once and starts a one-second ticker whose
 * TimedWorkHandler calls runTimedWork. The player listeners and RecordStopHandler report back
 * through showStatus, which drops messages while no client is attached. onDestroy stops the ticker
 * first, then a recording, then releases the player.
 */
package com.ixratix.radiorodja.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.ixratix.radiorodja.NotifyMessage;
import com.ixratix.radiorodja.R;
import com.ixratix.radiorodja.ScheduleFetcher;
import com.ixratix.radiorodja.model.ProgramSchedule;
import com.ixratix.radiorodja.model.Reminder;
import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PeriodicTicker;
import com.ixratix.radiorodja.prayer.PlayerState;
import com.ixratix.radiorodja.prayer.PrayerCalculator;
import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.prayer.ScheduleDb;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Plays the live stream, records it, fetches the schedule and does the timed work: prayer alerts
 * and the programs flagged for auto streaming or recording. Status goes to the bound client as
 * type 1 stream, 2 record, 4 schedule updated and 5 prayer times updated; code -1 means stopped or
 * failed.
 */
@SuppressLint("SimpleDateFormat")
public class RodjaService extends Service {
	
	/**
	 * Static and changeable; updateSchedule passes every entry to one ScheduleFetcher run.
	 */
	public static String[] scheduleUrl = new String[]{"http://www.samplestation.example/pola-acara/"};
	
	MediaPlayer player;
	Handler retryHandler;
	boolean retrying = false;
	boolean preparing = false;
	/**
	 * Null while no client is attached; setStatusCallback sets it and detachClient clears it.
	 */
	StatusCallback callback;
	Handler recordStopHandler;
	PeriodicTicker ticker;
	RecordThread recordThread;
	Date recordStart;
	// End of the program being recorded automatically; null for a recording started by hand.
	Date recordEnd;
	/**
	 * Start text of the last program acted on, so later ticks within the same minute do not act on
	 * it again.
	 */
	String lastProgram = "";
	/**
	 * Day, as yyyy-MM-dd, whose prayer times were last saved; runTimedWork fetches them again when
	 * today differs.
	 */
	String prayerDay = "";
	
	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		if (ScheduleDb.database == null) ScheduleDb.initDatabase(this);
		AppState.calculator = new PrayerCalculator();
		PrayerUtils.uiHandler = new UpdateHandler(this);
		recordStopHandler = new RecordStopHandler(this);
		
		player = new MediaPlayer();
		player.setOnPreparedListener(new PreparedListener(this));
		player.setOnErrorListener(new PlayerErrorListener(this));
		player.setOnCompletionListener(new CompletionListener(this));
		prepareStream();
		
		fetchPrayerTimes();
		// The ticker is created after fetchPrayerTimes has set prayerDay, so the first tick
		// already compares against today.
		ticker = new PeriodicTicker(1000, new TimedWorkHandler(this));
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		// Stopping the ticker first means no tick can run runTimedWork against a released player.
		ticker.stop();
		// stopRecord only sets the thread's flag, so the last write and the stop message can
		// arrive after this returns.
		stopRecord();
		player.release();
		super.onDestroy();
	}
	
	public void setStatusCallback(StatusCallback callback) {
		this.callback = callback;
	}
	
	public void detachClient() {
		callback = null;
	}
	
	void showStatus(int type, int code, String message) {
		if (callback != null) callback.showStatus(type, code, message);
	}
	
	public PlayerState getState() {
		return AppState.playState;
	}
	
	/**
	 * Prepares the stream from the URL of the current connection method; PreparedListener or
	 * PlayerErrorListener answers.
	 */
	void prepareStream() {
		preparing = true;
		try {
			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// The static defaultMethod picks the entry of PrayerUtils.streamUrl; startRecord uses
			// the same expression, so the stream and a recording share one source.
			player.setDataSource(PrayerUtils.streamUrl[PrayerUtils.defaultMethod]);
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts a prepared or paused stream. Otherwise the stream is prepared again and false is
	 * returned, which is also how the error listener retries.
	 */
	public boolean startStream() {
		if (AppState.playState == PlayerState.Ready || AppState.playState == PlayerState.StreamPause) {
			player.start();
			AppState.playState = PlayerState.Stream;
			showStatus(1, 0, "Streaming");
			return true;
		}
		prepareStream();
		return false;
	}
	
	public void stopStream() {
		if (player.isPlaying()) player.pause();
		AppState.playState = PlayerState.StreamPause;
		showStatus(1, -1, "streaming dihentikan");
	}
	
	/**
	 * Copies the stream into a new file in the storage folder until stopRecord or the end of the
	 * stream; RecordStopHandler then reports the stop.
	 */
	public boolean startRecord() {
		// Only one recording thread runs at a time; a finished thread counts as none, so the field
		// is simply replaced.
		if (recordThread != null && recordThread.isAlive()) {
			showStatus(2, -1, "perekaman sedang berjalan");
			return false;
		}
		if (!PrayerUtils.isNetworkAvailable(this)) {
			showStatus(2, -1, "Tidak terhubung ke internet");
			return false;
		}
		
		recordStart = new Date();
		// Cleared so runTimedWork cannot stop a recording started by hand at an earlier program's
		// end; the automatic path sets it after this returns true.
		recordEnd = null;
		File file = new File(PrayerUtils.getStoragePath(this), "rekaman_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(recordStart) + ".mp3");
		recordThread = new RecordThread(PrayerUtils.streamUrl[PrayerUtils.defaultMethod], file, recordStopHandler);
		recordThread.start();
		return true;
	}
	
	public boolean stopRecord() {
		if (recordThread == null || !recordThread.isAlive()) return false;
		recordThread.finish();
		return true;
	}
	
	public Date getRecordStart() {
		return recordStart;
	}
	
	public void updateSchedule() {
		// The time is stamped before the fetch, so fetchSchedule skips for the rest of the day
		// even if the fetch fails or finds no rows.
		PrayerUtils.lastUpdate = new Date();
		// The cast passes the array as the varargs list itself, one URL per parameter, instead of
		// as a single element.
		new ScheduleFetcher().execute((Object[]) scheduleUrl);
	}
	
	/**
	 * Fetches only when no fetch has run today, so a page without rows for today does not start
	 * the screens asking again and again.
	 */
	public void fetchSchedule() {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Compares calendar days, not 24-hour spans: for example, a fetch at 23:50 does not block
		// one at 00:05 the next day.
		if (PrayerUtils.lastUpdate == null || !day.format(PrayerUtils.lastUpdate).equals(day.format(new Date()))) {
			updateSchedule();
		}
	}
	
	public void fetchPrayerTimes() {
		prayerDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		PrayerUtils.savePrayerTimes(AppState.calculator.getMethodEgypt(), this);
		showStatus(5, 0, "Waktu sholat diperbarui");
	}
	
	public void reloadSettings() {
		fetchPrayerTimes();
	}
	
	/**
	 * Runs on every tick: the prayer times of a new day, the alert of a checked prayer time (once
	 * in its minute), the end of an automatic recording and the start of a flagged program.
	 */
	void runTimedWork() {
		Date now = new Date();
		
		// fetchPrayerTimes sets prayerDay itself, so this runs once per new day, on the first tick
		// after midnight.
		if (!prayerDay.equals(new SimpleDateFormat("yyyy-MM-dd").format(now))) fetchPrayerTimes();
		
		// The checked prayers alert at their current times, which follow the day and the location.
		String minute = new SimpleDateFormat("HH:mm").format(now);
		// Reset on every tick and set again while any reminder is enabled, so it is false exactly
		// when none is checked.
		PrayerUtils.adzanEnabled = false;
		for (Reminder adzan : ScheduleDb.getAdzanList()) {
			if (!adzan.getEnabled()) continue;
			PrayerUtils.adzanEnabled = true;
			// lastAdzan holds the minute last alerted, so the roughly sixty ticks of one minute
			// alert only once; two prayers with the same time also alert only once.
			if (adzan.getTime().equals(minute) && !minute.equals(PrayerUtils.lastAdzan)) {
				PrayerUtils.lastAdzan = minute;
				notifyAdzan(minute);
			}
		}
		
		// An automatic recording ends on the first tick after the program's end; recordEnd is
		// cleared first so the stop runs once.
		if (recordEnd != null && now.after(recordEnd)) {
			recordEnd = null;
			stopRecord();
		}
		
		// This minute stamp is matched as a prefix of the program's start text, so that text must
		// begin in yyyy-MM-dd HH:mm form.
		String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now);
		for (ProgramSchedule program : ScheduleDb.getTodaySchedule()) {
			// A program counts as handled once one of its flags made the service act.
			if (program.getStartText().startsWith(start) && !program.getStartText().equals(lastProgram)
					&& (program.getAutoStream() || program.getAutoRecord())) {
				lastProgram = program.getStartText();
				if (program.getAutoStream()) {
					startStream();
				} else if (startRecord()) {
					recordEnd = program.getEnd();
					// The state is set here, not in startRecord, so a recording started by hand
					// leaves playState as it was.
					AppState.playState = PlayerState.Record;
					showStatus(2, 0, "Rekam otomatis");
				}
			}
		}
	}
	
	void notifyAdzan(String time) {
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, NotifyMessage.class), 0);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(PrayerUtils.getAppName(this))
				.setContentText("Waktu sholat " + time)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, notification);
	}
}

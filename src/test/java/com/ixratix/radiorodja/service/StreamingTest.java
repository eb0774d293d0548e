/*
 * Works the streaming and recording controls of the main screen through Robolectric and checks the
 * service's MediaPlayer, the toasts and which button shows. disconnect marks every network the
 * ConnectivityManager lists as down, so the no-network paths are reached after an online start.
 * The failing-stream test fires repeated player errors and follows the data source across the
 * PrayerUtils.streamUrl entries. The recording test waits on a running clock, then reads the one
 * file written to the app's storage path.
 */
package com.ixratix.radiorodja.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.ixratix.radiorodja.AppTestCase;
import com.ixratix.radiorodja.R;
import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PlayerState;
import com.ixratix.radiorodja.prayer.PrayerUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class StreamingTest extends AppTestCase {

	/**
	 * Called after startApp, so the app starts online and only the later step meets a dead
	 * network.
	 */
	private void disconnect() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	@Test
	public void playStartsTheStreamAndStopReturnsToIdle() {
		startApp();
		find(R.id.img_play).performClick();
		// Pending work must run before the player is prepared and playing.
		idle();
		assertTrue(service.player.isPlaying());
		// The first play always uses streamUrl[1].
		assertEquals(DataSource.toDataSource(PrayerUtils.streamUrl[1]), shadowOf(service.player).getDataSource());
		assertEquals(View.VISIBLE, find(R.id.img_pause).getVisibility());

		find(R.id.img_pause).performClick();
		assertFalse(service.player.isPlaying());
		assertEquals(View.VISIBLE, find(R.id.img_play).getVisibility());
		assertEquals("Streaming : streaming dihentikan", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailingStreamRetriesOnceThenTwiceOnTheOtherUrlThenGivesUp() {
		startApp();
		find(R.id.img_play).performClick();
		// From here on a set source never finishes preparing (a preparation delay of -1 in
		// Robolectric), so only the error listener moves the service on.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, -1));
		String[] expectedSources = {PrayerUtils.streamUrl[1], PrayerUtils.streamUrl[0], PrayerUtils.streamUrl[0]};
		// Each error makes the service set a new source: streamUrl[1] once more, then streamUrl[0]
		// twice.
		for (String source : expectedSources) {
			shadowOf(service.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
			assertEquals(DataSource.toDataSource(source), shadowOf(service.player).getDataSource());
		}
		// The fourth error finds no retry left, so the service gives up.
		shadowOf(service.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);

		assertEquals("Streaming : maaf, tidak bisa terhubung ke jaringan", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, find(R.id.img_play).getVisibility());
		assertEquals(PlayerState.None, AppState.playState);
		// Retry, prepare and first-run flags must all be cleared, so nothing of the failed attempt
		// is left for the next play.
		assertFalse(service.retrying || service.preparing || PrayerUtils.firstRun);
	}

	@Test
	public void aStreamThatEndsWithoutNetworkSaysSo() {
		startApp();
		find(R.id.img_play).performClick();
		disconnect();
		// An end of stream with no network gives a toast and leaves the state Ready, not None.
		shadowOf(service.player).invokeCompletionListener();
		assertEquals("Streaming : Tidak terhubung ke internet", ShadowToast.getTextOfLatestToast());
		assertEquals(PlayerState.Ready, AppState.playState);
	}

	@Test
	public void recordSavesTheStreamIntoANewFileWhileTheTimeCountsUpUntilStop() throws Exception {
		// Set before startApp; the timer check below needs the recording still running after at
		// least one second.
		streamRepeats = 20;
		startApp();
		find(R.id.img_record).performClick();
		TextView elapsed = (TextView) find(R.id.TvRecordStatus);
		// The pattern accepts 00:00:01 to 00:00:09 only, so the test fails if ten seconds pass
		// before the check.
		await(() -> elapsed.getText().toString().matches("00:00:0[1-9]"));
		assertTrue(elapsed.getText().toString(), elapsed.getText().toString().matches("00:00:0[1-9]"));

		find(R.id.img_record_pause).performClick();
		// Stopping finishes asynchronously, so the test waits for the stop toast before looking at
		// files.
		await(() -> "Recording : perekaman terhenti".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Recording : perekaman terhenti", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, find(R.id.img_record).getVisibility());
		File[] files = new File(PrayerUtils.getStoragePath(activity)).listFiles();
		// Exactly one new file: the storage folder starts empty, as the no-network test shows.
		assertEquals(1, files.length);
		byte[] saved = Files.readAllBytes(files[0].toPath());
		// Only the first streamBytes.length bytes are compared, since a repeated stream may have
		// written more.
		assertArrayEquals(streamBytes, Arrays.copyOf(saved, streamBytes.length));
	}

	@Test
	public void recordWithoutNetworkSaysSoAndSavesNothing() {
		startApp();
		disconnect();
		find(R.id.img_record).performClick();
		assertEquals("Recording : Tidak terhubung ke internet", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, find(R.id.img_record).getVisibility());
		// Nothing was started without a network, so no file was created.
		assertEquals(0, new File(PrayerUtils.getStoragePath(activity)).listFiles().length);
	}

	@Test
	public void callAndSmsHandTheStationsNumberOn() {
		startApp();
		find(R.id.img_telp).performClick();
		// getNextStartedActivity hands back each started intent once and in order, so dial is
		// taken before SMS.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		find(R.id.img_sms).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The dial and send-to intents use different schemes, so only the part after the scheme,
		// the number, is compared.
		assertEquals(dial.getData().getSchemeSpecificPart(), sms.getData().getSchemeSpecificPart());
	}
}

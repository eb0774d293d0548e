/*
 * Exercises the recordings list and the file info screen against a real file written into the
 * app's storage directory. openRecordings must run first in the list tests: it starts the app,
 * writes kajian.mp3, opens entry 103 and keeps that screen's ListView in list, which row() and the
 * tests share. Playback is observed through the shared AppState.player and AppState.playState, so
 * the order of taps in each test decides what is being checked.
 */
package com.ixratix.radiorodja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PlayerState;
import com.ixratix.radiorodja.prayer.PrayerUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class RecordingsTest extends AppTestCase {
	/**
	 * Written by openRecordings; tests delete, rename or check it to see what the screen did to
	 * the file.
	 */
	File recording;
	ListView list;

	private void openRecordings() throws Exception {
		startApp();
		// The file is written before the entry is opened so the list finds it when it first loads.
		recording = new File(PrayerUtils.getStoragePath(activity), "kajian.mp3");
		try (FileOutputStream out = new FileOutputStream(recording)) {
			// 2048 bytes is shown as "2 KB" (2048 / 1024 = 2).
			out.write(new byte[2048]);
		}
		openDrawerEntry(103);
		list = (ListView) find(R.id.List);
	}

	/** The row as the list lays it out on screen. */
	private View row(int position) {
		// idle lets pending layout run so the children exist; children are indexed from the first
		// visible position, hence the subtraction.
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void aTappedRecordingPlaysPausesAndStopsInThePlayerPanel() throws Exception {
		openRecordings();
		assertEquals(1, list.getAdapter().getCount());
		// A true result shows the row is really drawn on screen, not just present in the adapter.
		assertTrue(row(0).getGlobalVisibleRect(new Rect()));
		assertEquals("kajian.mp3", text(row(0), R.id.TvItemNama));
		assertEquals("2 KB", text(row(0), R.id.TvItemDurasi));

		list.performItemClick(row(0), 0, 0);
		assertEquals(View.VISIBLE, find(R.id.LayoutPlayer).getVisibility());
		assertEquals("kajian.mp3", text(activity.getWindow().getDecorView(), R.id.EtRekamNama));

		find(R.id.BtnPlay).performClick();
		assertTrue(AppState.player.isPlaying());
		// One second of looper time advances the status text to one second elapsed.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("00:00:01 / 01:00:00", text(activity.getWindow().getDecorView(), R.id.TvStatus));

		find(R.id.BtnPlay).performClick();
		assertFalse(AppState.player.isPlaying());
		assertEquals(PlayerState.NotPlay, AppState.playState);
		find(R.id.BtnPlay).performClick();
		assertTrue(AppState.player.isPlaying());
		// A resume must keep the earlier position of at least 1000 ms rather than restart at zero.
		assertTrue(AppState.player.getCurrentPosition() >= 1000);

		// The old player is kept so that, after stop and play, the test can see a new player
		// starting at 0 while the old one has reached END.
		MediaPlayer stopped = AppState.player;
		find(R.id.BtnStop).performClick();
		assertFalse(AppState.player.isPlaying());
		find(R.id.BtnPlay).performClick();
		assertTrue(AppState.player.isPlaying());
		assertEquals(0, AppState.player.getCurrentPosition());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());

		// A paused recording resumes even when its file is gone by then.
		find(R.id.BtnPlay).performClick();
		// The file is deleted while paused, so the next tap must resume without reopening it.
		assertTrue(recording.delete());
		find(R.id.BtnPlay).performClick();
		assertTrue(AppState.player.isPlaying());
	}

	@Test
	public void leavingRightAfterATapWithTheStreamGivenUpReleasesThePlayer() throws Exception {
		openRecordings();
		// The state the service leaves when the stream could not be reached.
		AppState.playState = PlayerState.None;
		list.performItemClick(row(0), 0, 0);
		MediaPlayer tapped = AppState.player;
		// Leaving for entry 101 right after the tap; one second later the tapped player must have
		// reached END.
		openDrawerEntry(101);
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(tapped).getState());
	}

	@Test
	public void tappingARecordingWhileStreamingOnlySaysSo() throws Exception {
		openRecordings();
		// With the stream running, a tap only shows a toast and the player panel stays GONE.
		AppState.service.startStream();
		list.performItemClick(row(0), 0, 0);
		assertEquals("Sedang streaming", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, find(R.id.LayoutPlayer).getVisibility());
	}

	@Test
	public void doneRenamesTheFileAndReloadsTheList() throws Exception {
		openRecordings();
		list.performItemClick(row(0), 0, 0);
		EditText name = (EditText) find(R.id.EtRekamNama);
		name.setText("tafsir.mp3");
		// DONE on the name field triggers the rename; the reloaded list shows the new name in row
		// 0.
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(recording.exists());
		assertTrue(new File(recording.getParent(), "tafsir.mp3").exists());
		assertEquals("tafsir.mp3", text(row(0), R.id.TvItemNama));
	}

	@Test
	public void deleteAsksThenRemovesTheFileAndTheRow() throws Exception {
		openRecordings();
		row(0).findViewById(R.id.ImgHapusFile).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Hapus file kajian.mp3 ?", shadowOf(dialog).getMessage().toString());
		// The positive button confirms; idle lets the list reload, so the count drops to 0.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(recording.exists());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void fileInfoShowsTheFileAndPlaysPausesAndStopsIt() throws Exception {
		startApp();
		File file = new File(PrayerUtils.getStoragePath(activity), "kajian.mp3");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[3072]);
		}
		// FileInfo is built on its own with the "file" extra holding the path; 3072 bytes shows as
		// "3 KB".
		FileInfo info = Robolectric.buildActivity(FileInfo.class, new Intent().putExtra("file", file.getPath())).setup().get();
		assertEquals("kajian.mp3", text(info.getWindow().getDecorView(), R.id.TvInfoNama));
		assertEquals("3 KB", text(info.getWindow().getDecorView(), R.id.TvInfoUkuran));

		info.findViewById(R.id.ImgInfoPlay).performClick();
		assertTrue(info.mediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, info.findViewById(R.id.ImgInfoStop).getVisibility());
		info.findViewById(R.id.ImgInfoPlay).performClick();
		assertFalse(info.mediaPlayer.isPlaying());
		// The third tap resumes playback; stop then sets mediaPlayer to null and hides the stop
		// icon again.
		info.findViewById(R.id.ImgInfoPlay).performClick();
		info.findViewById(R.id.ImgInfoStop).performClick();
		assertNull(info.mediaPlayer);
		assertEquals(View.GONE, info.findViewById(R.id.ImgInfoStop).getVisibility());
	}
}

/*
 * Checks how the day's schedule page is fetched, parsed into ScheduleDb, listed on the program
 * screen and used to start streaming or recording on its own. schedulePage must be set before
 * startApp, because the fetch runs during start, and scheduleRequests counts how many fetches were
 * made. The timed tests call awaitFreshMinute, build the page with at(...), flag the row, and call
 * tick so the service's timed work runs against it.
 */
package com.ixratix.radiorodja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratix.radiorodja.model.ProgramSchedule;
import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.prayer.ScheduleDb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScheduleTest extends AppTestCase {

	@Test
	public void fetchStoresTodaysRowsWithTheirTimesAndSkipsTheRest() {
		// Each row is start-end|field|field|field; the third has no end time, so only two rows are
		// stored.
		schedulePage = page("07.30-08.45|Ustadz Abu|Tafsir|Live", "10.00-11.10|Ustadz Budi|Fiqih|Ulangan", "12.00|Tanpa|Akhir|Live");
		startApp();
		List<ProgramSchedule> rows = ScheduleDb.getTodaySchedule();
		assertEquals(2, rows.size());
		// Start text is today's date plus "10:00:00", taken from the "10.00" field with its dot.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		ProgramSchedule second = rows.get(1);
		assertEquals(today + " 10:00:00", second.getStartText());
		assertEquals("11:10", new SimpleDateFormat("HH:mm").format(second.getEnd()));
		// getId holds the second field, trimmed because it can carry padding; getSpeaker holds the
		// third and getTheme the fourth.
		assertEquals("Ustadz Budi", second.getId().trim());
		assertEquals("Fiqih", second.getSpeaker());
		assertEquals("Ulangan", second.getTheme());
	}

	@Test
	public void aPageWithoutTheScheduleBlockIsSkippedAndTheFetchEnds() {
		// A page without the block: one request, streamOn stays false and nothing is stored.
		schedulePage = "<html><body><p>Jadwal sedang diperbarui</p></body></html>";
		startApp();
		assertEquals(1, scheduleRequests);
		assertFalse(PrayerUtils.streamOn);
		assertEquals(0, ScheduleDb.getTodaySchedule().size());
	}

	@Test
	public void polaAcaraListsTodaysProgramsAndPullingDownFetchesAgain() {
		schedulePage = page("07.30-08.45|Ustadz Abu|Tafsir|Live");
		startApp();
		openDrawerEntry(102);
		LinearLayout list = (LinearLayout) find(R.id.LayoutListview);
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertTrue(row.getGlobalVisibleRect(new Rect()));
		// The dotted times of the page are shown with colons.
		assertEquals("07:30-08:45", ((TextView) row.findViewById(R.id.TvItemJadwalJam)).getText().toString());
		assertEquals("Ustadz Abu", ((TextView) row.findViewById(R.id.TvItemJadwalPemateri)).getText().toString().trim());
		assertEquals("Tafsir", ((TextView) row.findViewById(R.id.TvItemJadwalTema)).getText().toString());
		assertEquals("Live", ((TextView) row.findViewById(R.id.TvItemJadwalSuccess)).getText().toString());

		schedulePage = page("07.30-08.45|Ustadz Abu|Tafsir|Live", "13.00-14.00|Ustadz Cahya|Hadits|Live");
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) find(R.id.LayoutRefresh);
		// Refreshing is set first so the test can check the fetch turns it off; the listener is
		// taken from the private mListener field and called directly instead of performing a
		// swipe.
		refresh.setRefreshing(true);
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
		idle();
		assertEquals(2, list.getChildCount());
		assertFalse(refresh.isRefreshing());
	}

	@Test
	public void autoBoxesSetTheRowsFlagsNeverBoth() {
		schedulePage = page("07.30-08.45|Ustadz Abu|Tafsir|Live");
		startApp();
		openDrawerEntry(102);
		CheckBox stream = (CheckBox) find(R.id.CbAutoStream);
		CheckBox record = (CheckBox) find(R.id.CbAutoRecord);

		// Checking auto stream sets the row's stream flag and shows the streaming toast.
		stream.performClick();
		ProgramSchedule row = ScheduleDb.getTodaySchedule().get(0);
		assertTrue(row.getAutoStream());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Aplikasi akan otomatis streaming"));

		// Checking record clears the stream box and flag, so a row never holds both.
		record.performClick();
		row = ScheduleDb.getTodaySchedule().get(0);
		assertFalse(stream.isChecked());
		assertFalse(row.getAutoStream());
		assertTrue(row.getAutoRecord());

		// Unchecking record clears its flag, and the toast names the theme, Tafsir.
		record.performClick();
		assertFalse(ScheduleDb.getTodaySchedule().get(0).getAutoRecord());
		assertEquals("Auto rekam Tafsir dibatalkan", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNothingStoredTheStreamingScreenSpinsAndFetchesOnceADay() {
		startApp();
		// With no page stored, the spinner shows and the schedule layout is hidden.
		assertEquals(View.VISIBLE, find(R.id.PbJadwal).getVisibility());
		assertEquals(View.GONE, find(R.id.LayoutJadwal).getVisibility());
		assertEquals(1, scheduleRequests);

		// lastUpdate is moved back 86400000 ms, one day, so returning to streaming fetches again,
		// making two requests.
		PrayerUtils.lastUpdate = new Date(System.currentTimeMillis() - 86400000L);
		openDrawerEntry(102);
		openDrawerEntry(101);
		assertEquals(2, scheduleRequests);
	}

	@Test
	public void aProgramFlaggedForStreamingStartsTheStreamAtItsStart() throws Exception {
		awaitFreshMinute();
		// The program runs from at(0) to at(2).
		schedulePage = page(at(0) + "-" + at(2) + "|Ustadz Abu|Tafsir|Live");
		startApp();
		openDrawerEntry(102);
		// The service's timed work sees the program start before it is flagged.
		tick();
		find(R.id.CbAutoStream).performClick();
		openDrawerEntry(101);
		tick();
		// After the flag and another tick, the service is in Stream and the pause icon shows.
		assertTrue(service.getState() == com.ixratix.radiorodja.prayer.PlayerState.Stream);
		assertEquals(View.VISIBLE, find(R.id.img_pause).getVisibility());
	}

	@Test
	public void aProgramFlaggedForRecordingIsRecordedUntilItsEnd() throws Exception {
		awaitFreshMinute();
		streamRepeats = 20;
		// Start and end are both at(0); the recording runs until the stop toast, and exactly one
		// file is left in storage.
		schedulePage = page(at(0) + "-" + at(0) + "|Ustadz Abu|Tafsir|Live");
		startApp();
		openDrawerEntry(102);
		find(R.id.CbAutoRecord).performClick();
		openDrawerEntry(101);
		tick();
		await(() -> "Recording : perekaman terhenti".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Recording : perekaman terhenti", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new java.io.File(PrayerUtils.getStoragePath(activity)).listFiles().length);
	}

	@Test
	public void anAutomaticRecordingStartedOnAnotherScreenShowsOnStreaming() throws Exception {
		awaitFreshMinute();
		streamRepeats = 20;
		schedulePage = page(at(0) + "-" + at(2) + "|Ustadz Abu|Tafsir|Live");
		startApp();
		openDrawerEntry(102);
		find(R.id.CbAutoRecord).performClick();
		// The tick runs while the program list is shown; streaming must still show the
		// record-pause icon and an elapsed time of 1 to 9 seconds.
		tick();
		openDrawerEntry(101);
		assertEquals(View.VISIBLE, find(R.id.img_record_pause).getVisibility());
		TextView elapsed = (TextView) find(R.id.TvRecordStatus);
		await(() -> elapsed.getText().toString().matches("00:00:0[1-9]"));
		assertTrue(elapsed.getText().toString().matches("00:00:0[1-9]"));
	}
}

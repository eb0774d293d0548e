/*
 * setUpApp starts a local HTTP server on a free port and resets the app's statics to point at it.
 * Each test then calls startApp and drives screens with the helpers, and tearDownApp stops the
 * ticker, the service and the server. The server handlers read schedulePage and streamRepeats on
 * every request, so a test can change them before a fetch. The timing helpers sleep in real time,
 * because the ticker runs on its own thread while the main looper must be idled explicitly.
 */
package com.ixratix.radiorodja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.PlayerState;
import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.prayer.ScheduleDb;
import com.ixratix.radiorodja.service.RodjaService;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app the way AppStart does, with the real graphics that size its screens and with
 * the stream and the schedule page served from 127.0.0.1. The app keeps its state in statics, which outlive a test in Robolectric's sandbox, so
 * they are put back to their first values before each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
	protected HttpServer server;
	/**
	 * Defaults to a page with no program rows, only the text blocks and the note paragraph.
	 */
	protected String schedulePage = page();
	protected byte[] streamBytes = "ID3 sample stream bytes".getBytes(StandardCharsets.UTF_8);
	/** How many times the stream sends streamBytes, 300 ms apart, before it ends. */
	protected int streamRepeats = 1;
	protected int scheduleRequests = 0;
	protected ActivityController<ActivityMain> controller;
	protected ActivityMain activity;
	protected RodjaService service;
	protected ActivityController<ActivitySetting> settings;

	@Before
	public void setUpApp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/jadwal", exchange -> {
			scheduleRequests++;
			reply(exchange, schedulePage.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/stream", exchange -> {
			// A length of 0 means a chunked body with no declared size, so the response ends only
			// when the handler closes the stream.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				for (int i = 0; i < streamRepeats; i++) {
					// With the default of one repeat the stream ends at once; for example,
					// streamRepeats 5 keeps it open about 1.2 seconds, four pauses of 300 ms.
					if (i > 0) Thread.sleep(300);
					out.write(streamBytes);
					out.flush();
				}
			} catch (Exception e) {
				// the recorder hung up
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();

		AppState.service = null;
		AppState.locationTracker = null;
		AppState.lastLocation = null;
		AppState.playState = PlayerState.None;
		AppState.player = null;
		AppState.prefs = null;
		AppState.isActive = false;
		PrayerUtils.lastUpdate = null;
		PrayerUtils.ticker = null;
		PrayerUtils.adzanEnabled = false;
		PrayerUtils.streamUrl = new String[]{base + "/stream", base + "/stream2"};
		PrayerUtils.defaultMethod = 1;
		PrayerUtils.firstRun = false;
		PrayerUtils.lastAdzan = "";
		// Setting the database to null makes the service's onCreate open it again inside this
		// test's sandbox.
		ScheduleDb.database = null;
		AdsHelper.adView = null;
		RodjaService.scheduleUrl = new String[]{base + "/jadwal"};
		// The background work of each AsyncTask then runs inline during execute, so a
		// ScheduleFetcher has fetched before execute returns to the service.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDownApp() {
		if (PrayerUtils.ticker != null) PrayerUtils.ticker.stop();
		// Called directly because the ServiceController that could destroy the service is local to
		// AppStart.start.
		if (service != null) service.onDestroy();
		server.stop(0);
	}

	private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
		exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Launches the app as its start does. */
	protected void startApp() {
		controller = AppStart.start();
		activity = controller.get();
		service = AppState.service;
	}

	/** A schedule page as the station's site marks it up; each row is "07.30-08.45|speaker|theme|note". */
	protected static String page(String... rows) {
		StringBuilder html = new StringBuilder("<html><body>");
		String block = "<div class='et_pb_text et_pb_bg_layout_light et_pb_text_align_left'>";
		// Four blocks of the same class; the first three stay empty, so rows go only into the
		// fourth, which also gets the note and closes last.
		html.append(block).append("</div>").append(block).append("</div>").append(block).append("</div>").append(block);
		for (String row : rows) {
			// A row needs all four fields: "07.30-08.45|A|B|C" gives the time "07.30 - 08.45",
			// speaker A, theme B and note C. An empty last field still throws, because split drops
			// trailing empty strings.
			String[] f = row.split("\\|");
			html.append("<p><span class='wprs-time info'>").append(f[0].replace("-", " - ")).append("</span>")
					.append(f[1]).append("<span class='wprs-info'>").append(f[2]).append("</span>")
					.append("<span class='wprs-success'>").append(f[3]).append("</span></p>");
		}
		return html.append("<p>Catatan tanpa jadwal</p></div></body></html>").toString();
	}

	/** "HH.mm" of now moved by the given minutes, as the schedule page writes times. */
	protected static String at(int minutes) {
		// 60000L makes the product a long, so large offsets cannot overflow an int; for example,
		// at(-90) at 10.00 gives 08.30.
		return new SimpleDateFormat("HH.mm").format(new Date(System.currentTimeMillis() + minutes * 60000L));
	}

	/**
	 * Waits for a new minute when this one is nearly over, and for a new day in the last three
	 * minutes of one, so a test keeps its "now" and programs up to at(2) stay within today.
	 */
	protected static void awaitFreshMinute() throws InterruptedException {
		Calendar now = Calendar.getInstance();
		// Seconds left in the day. At 23:58:30 that is 90, so it sleeps 91 s into the next day. At
		// 14:25:55, left % 60 is 5, so it sleeps 6 s. At second 0, left % 60 is 0, so it sleeps 1
		// s.
		int left = 86400 - now.get(Calendar.HOUR_OF_DAY) * 3600 - now.get(Calendar.MINUTE) * 60 - now.get(Calendar.SECOND);
		if (left <= 180) Thread.sleep(left * 1000L + 1000);
		else if (left % 60 <= 10) Thread.sleep(left % 60 * 1000L + 1000);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the service's ticker, which runs on a timer thread, tick once. */
	protected void tick() throws InterruptedException {
		// 1100 ms covers one 1000 ms period with a margin; the idle then runs the message that the
		// tick posted.
		Thread.sleep(1100);
		idle();
	}

	/** Waits, letting the main looper run, until the condition holds or five seconds have passed. */
	protected void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// 100 rounds of 50 ms give the five seconds. On timeout the loop returns without failing,
		// so the caller must assert the condition itself.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	protected void openDrawerEntry(int id) {
		ListView drawer = (ListView) find(R.id.left_drawer);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			if (drawer.getAdapter().getItemId(i) == id) drawer.performItemClick(drawer, i, id);
		}
		activity.getFragmentManager().executePendingTransactions();
		idle();
	}

	/** Opens Settings from the options menu; ActivityMain stops behind it, as on a device. */
	protected ActivitySetting openSettings() {
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		// The intent from the menu click is taken from the shadow and used to build Settings,
		// because Robolectric does not launch it on its own.
		settings = Robolectric.buildActivity(ActivitySetting.class, shadowOf(activity).getNextStartedActivity());
		controller.pause();
		settings.setup();
		controller.stop();
		idle();
		return settings.get();
	}

	/** Returns from the finished Settings to ActivityMain. */
	protected void closeSettings() {
		settings.pause();
		// restart runs onRestart and onStart before resume, so main is fully back before Settings
		// is stopped and destroyed.
		controller.restart().resume();
		settings.stop().destroy();
		idle();
	}

	protected Fragment screen() {
		return activity.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	protected View find(int id) {
		return activity.findViewById(id);
	}
}

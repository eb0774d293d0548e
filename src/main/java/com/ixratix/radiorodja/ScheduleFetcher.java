/*
 * Downloads schedule pages in the background, scrapes each listed programme and stores it in the
 * "jadwal" table under today's date. Each paragraph's time range becomes start and end timestamps
 * through formatTime, and the shared schema object is filled, then inserted or, if insertion
 * fails, updated. When all URLs are done it signals PrayerUtils.uiHandler with message 0.
 */
package com.ixratix.radiorodja;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.prayer.ScheduleDb;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint("SimpleDateFormat")
public class ScheduleFetcher extends AsyncTask
{	
	/**
	 * Builds a timestamp for today from one half of a range, e.g. "05.00-06.00" with type 0 gives
	 * "<today> 05:00:00" and any other type gives "<today> 06:00:00"; a range without "-" throws,
	 * and the caller skips that row.
	 */
	private String formatTime(String time,int type)
	{
		String[] parts = time.split("-");
		
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
		Date date = Calendar.getInstance().getTime();
		
		if(type == 0) 
		{
			return df.format(date) + " " + parts[0].replace(".", ":") + ":00";	
		}
		
		return df.format(date) + " " + parts[1].replace(".", ":") + ":00";
	}
	
	protected String fetchSchedule(String... urls)
	{
		//turn stream on
		PrayerUtils.streamOn = true;
		
		// A page that fails to load or has no schedule block is skipped, and the remaining URLs
		// are still read.
		for (String src : urls) {
			try {
				Document document = Jsoup.connect(src).get();
				
				// The fourth matching div holds the schedule; a page with fewer throws and is
				// skipped.
				Elements els = document.select("div.et_pb_text.et_pb_bg_layout_light.et_pb_text_align_left").get(3).select("p");

				PrayerUtils.lastAdzan = "";
				
				Calendar calendar = Calendar.getInstance();
				
				int day = calendar.get(Calendar.DATE);
				
				// Calendar.MONTH is zero-based, so January is stored as 0.
				int month = calendar.get(Calendar.MONTH);
				
				int year = calendar.get(Calendar.YEAR);
				
				for(Element p : els)
				{
					try
					{
						// A paragraph missing the time, info or success span throws on get(0) and
						// is skipped by the catch below.
						String time = p.select("span.wprs-time.info").get(0).text().replace(" ", "");
						
						Element info = p.select("span.wprs-info").get(0);
						
						Element success = p.select("span.wprs-success").get(0);
						
						// The static schema is reused for every row, so each value is overwritten
						// before the record is written.
						ScheduleDb.jadwalSchema.setValue("jam_awal", formatTime(time, 0));
						ScheduleDb.jadwalSchema.setValue("jam_akhir", formatTime(time, 1));
						ScheduleDb.jadwalSchema.setValue("pemateri", p.childNode(1).toString());
						ScheduleDb.jadwalSchema.setValue("tema", info.text());
						ScheduleDb.jadwalSchema.setValue("success", success.text());
						ScheduleDb.jadwalSchema.setValue("year", year);
						ScheduleDb.jadwalSchema.setValue("month", month);
						ScheduleDb.jadwalSchema.setValue("day", day);
						
						if(!ScheduleDb.database.insertRecord("jadwal", ScheduleDb.jadwalSchema))
						{
							ScheduleDb.database.updateRecord("jadwal", ScheduleDb.jadwalSchema);
						}
					}
					catch(Exception e)
					{
						continue;
					}
				}
			} catch (Exception e) {
				continue;
			}
		}

		//turn stream off
		PrayerUtils.streamOn = false;

		PrayerUtils.uiHandler.sendEmptyMessage(0);

		return "";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchSchedule((String[]) params);
	}
}

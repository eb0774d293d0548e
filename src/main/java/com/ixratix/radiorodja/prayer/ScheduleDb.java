/*
 * Defines and opens a local database with a jadwal table of program schedule rows and an adzan
 * table of reminder rows, and reads them into model lists. Everything is static. initDatabase
 * builds the schemas if needed, creates the DatabaseManager and opens it, and the two getters
 * query that shared instance, so they must run only after initDatabase. Rows are read by column
 * position, so the getters depend on the column order declared in initSchemas.
 */
package com.ixratix.radiorodja.prayer;

import android.content.Context;
import android.database.Cursor;

import com.ixratix.radiorodja.database.ColumnType;
import com.ixratix.radiorodja.database.DatabaseManager;
import com.ixratix.radiorodja.database.Record;
import com.ixratix.radiorodja.database.Table;
import com.ixratix.radiorodja.model.ProgramSchedule;
import com.ixratix.radiorodja.model.Reminder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleDb {
	
	public static DatabaseManager database;
	public static Record jadwalSchema;
	public static Record adzanSchema;
	
	/**
	 * Calling this again replaces both schema objects. The true flag is passed only for the first
	 * column of each schema.
	 */
	public static void initSchemas(){
		jadwalSchema = new Record();
		jadwalSchema.addColumn("jam_awal", null, true, ColumnType.string);
		jadwalSchema.addColumn("jam_akhir", null, false, ColumnType.string);
		jadwalSchema.addColumn("pemateri", null, false, ColumnType.string);
		jadwalSchema.addColumn("tema", null, false, ColumnType.string);
		jadwalSchema.addColumn("success", null, false, ColumnType.string);
		jadwalSchema.addColumn("active", null, false, ColumnType.integer);
		jadwalSchema.addColumn("auto_play", null, false, ColumnType.integer);
		jadwalSchema.addColumn("auto_record", null, false, ColumnType.integer);
		jadwalSchema.addColumn("year", null, false, ColumnType.integer);
		jadwalSchema.addColumn("month", null, false, ColumnType.integer);
		jadwalSchema.addColumn("day", null, false, ColumnType.integer);
		
		adzanSchema = new Record();
		adzanSchema.addColumn("adzan_id", null, true, ColumnType.integer);
		adzanSchema.addColumn("adzan_name", null, false, ColumnType.string);
		adzanSchema.addColumn("adzan_time", null, false, ColumnType.string);
		adzanSchema.addColumn("adzan_alert", null, false, ColumnType.integer);
	}
	
	static public void initDatabase(Context context){
		// Checking jadwalSchema alone is enough, because initSchemas always sets both schemas
		// together.
		if (jadwalSchema == null) {
			initSchemas();
		}
		Table tbJadwal = new Table();
		tbJadwal.setWithId(false);
		tbJadwal.setName("jadwal");
		tbJadwal.setColumns(jadwalSchema);
		
		Table tbAdzan = new Table();
		tbAdzan.setWithId(false);
		tbAdzan.setName("adzan");
		tbAdzan.setColumns(adzanSchema);
		
		// The database is named after the app through PrayerUtils and is created with the two
		// tables at version 1.
		database = new DatabaseManager(context, PrayerUtils.getAppName(context),
				new Table[]{ tbJadwal, tbAdzan}, 1);
		database.open();
	}
	
	public static List<Reminder> getAdzanList(){
		Reminder reminder;
		List<Reminder> result = new ArrayList<Reminder>();
		String sql = " SELECT * FROM adzan";
		Cursor cursor = database.query(sql, null);
		// A null cursor yields an empty list rather than an error.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				reminder = new Reminder();
				reminder.setIndex(cursor.getInt(0));
				reminder.setTitle(cursor.getString(1));
				reminder.setTime(cursor.getString(2));
				// Only an adzan_alert of exactly 1 enables the reminder; 0 or any other value
				// disables it.
				reminder.setEnabled( cursor.getInt(3)==1);
				result.add(reminder);
			}
			cursor.close();
		}
		return result;
	}
	
	public static List<ProgramSchedule> getTodaySchedule(){
		ProgramSchedule schedule;
		List<ProgramSchedule> result = new ArrayList<ProgramSchedule>();
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so on the fifth day of the third month the clause reads
		// month=2 and day=5. Stored rows must hold these same numbers to match.
		String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		String month = String.valueOf(cal.get(Calendar.MONTH));
		String year = String.valueOf(cal.get(Calendar.YEAR));
		String sql = " SELECT * FROM jadwal ";
		sql += " WHERE year= " + year + " and month=" + month + " and day=" + day;
		
		// The values are concatenated as plain integers, so no quoting is needed. The list is
		// empty when no row matches today.
		Cursor cursor = database.query(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				schedule = new ProgramSchedule();
				schedule.setSuccess(false);
				schedule.setStart(cursor.getString(0));
				schedule.setEnd(cursor.getString(1));
				schedule.setId(cursor.getString(2));
				schedule.setSpeaker(cursor.getString(3));
				schedule.setTheme(cursor.getString(4));
				schedule.setSuccess( cursor.getInt(5)==1);
				schedule.setAutoStream( cursor.getInt(6)==1);
				schedule.setAutoRecord( cursor.getInt(7)==1);
				result.add(schedule);
			}
			cursor.close();
		}
		return result;
	}

}

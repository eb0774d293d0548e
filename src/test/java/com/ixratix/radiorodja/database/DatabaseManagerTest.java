/*
 * Checks DatabaseManager against a real SQLite database built from Table and Record descriptions.
 * createTable runs before each test and opens the "test" database with the adzan table; the adzan
 * Record is reused for every insert, and only the values set on it are sent. adzan_id alone is
 * added with true, and the update test shows a second insert with the same id changes the row
 * rather than adding one.
 */
package com.ixratix.radiorodja.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
	DatabaseManager database;
	Record adzan;

	@Before
	public void createTable() {
		// Turns off the platform's reporting of resources left open.
		dalvik.system.CloseGuard.setEnabled(false);
		adzan = new Record();
		adzan.addColumn("adzan_id", null, true, ColumnType.integer);
		adzan.addColumn("adzan_name", null, false, ColumnType.string);
		adzan.addColumn("adzan_time", null, false, ColumnType.string);
		adzan.addColumn("adzan_alert", null, false, ColumnType.integer);
		Table table = new Table();
		table.setWithId(false);
		table.setName("adzan");
		table.setColumns(adzan);
		database = new DatabaseManager(RuntimeEnvironment.getApplication(), "test", new Table[]{table}, 1);
		database.open();
	}

	private String row(int id) {
		Cursor c = database.query("SELECT adzan_name, adzan_time, adzan_alert FROM adzan WHERE adzan_id=" + id, null);
		// Returns "none" when no row matches, otherwise name, time and alert joined by spaces.
		String text = c.moveToFirst() ? c.getString(0) + " " + c.getString(1) + " " + c.getInt(2) : "none";
		c.close();
		return text;
	}

	@Test
	public void aTableWithoutAKeyIsCreatedToo() {
		Record note = new Record();
		note.addColumn("note_text", null, false, ColumnType.string);
		Table table = new Table();
		table.setWithId(false);
		table.setName("note");
		table.setColumns(note);
		DatabaseManager notes = new DatabaseManager(RuntimeEnvironment.getApplication(), "notes", new Table[]{table}, 1);
		notes.open();
		note.setValue("note_text", "Tafsir");
		// A table with no key column still accepts an insert.
		assertTrue(notes.insertRecord("note", note));
	}

	@Test
	public void existsComparesEveryValueBoundSoQuotesAreSafe() {
		adzan.setValue("adzan_id", 7);
		// The apostrophe would break a query built by pasting values in, so exists must bind them;
		// adzan_alert is never set here.
		adzan.setValue("adzan_name", "Isya'");
		adzan.setValue("adzan_time", "19:05");
		assertFalse(database.exists("adzan", adzan));
		assertTrue(database.insert("adzan", adzan));
		assertTrue(database.exists("adzan", adzan));

		// Changing one value makes exists false, so every set value is compared.
		adzan.setValue("adzan_time", "19:06");
		assertFalse(database.exists("adzan", adzan));
	}

	@Test
	public void insertOverAnExistingKeyUpdatesTheRowAndKeepsColumnsLeftUnset() {
		adzan.setValue("adzan_id", 1);
		adzan.setValue("adzan_name", "Subuh");
		adzan.setValue("adzan_time", "04:30");
		database.insert("adzan", adzan);
		ContentValues alert = new ContentValues();
		alert.put("adzan_alert", 1);
		// The update sets alert 1 on row 1; the later insert leaves it at 1 because the Record
		// never sets adzan_alert, and the table keeps one row.
		assertTrue(database.update("adzan", "adzan_id=1", alert));

		adzan.setValue("adzan_time", "04:31");
		assertTrue(database.insert("adzan", adzan));
		assertEquals("Subuh 04:31 1", row(1));
		Cursor all = database.query("SELECT * FROM adzan", null);
		assertEquals(1, all.getCount());
		all.close();
	}
}

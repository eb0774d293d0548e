/*
 * Wraps one SQLite database that SchemaHelper builds from the given tables, and turns Record
 * objects into inserts, updates and existence checks. Writes open the database on demand and close
 * it afterwards. Reads open it on demand and leave it open for the returned cursor. insert tries a
 * plain insert first and falls back to an update by primary key. Caught exceptions are printed and
 * reported as false, or as null for query.
 */
package com.ixratix.radiorodja.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
	private SchemaHelper helper;
	/**
	 * Null until open() runs, and the methods below only check isOpen(), so open() must be called
	 * once before any of them.
	 */
	private SQLiteDatabase database;
	private String path;
	private Context context;
	
	/**
	 * The helper only stores the schema; the tables are created or upgraded the first time open()
	 * asks it for a writable database.
	 */
	public DatabaseManager(Context c, String name, Table[] tables, int version) {
		helper = new SchemaHelper(c, name, tables, null, version);
		context = c;
					
		path =  Environment.getExternalStorageDirectory().getPath() + "/" +name+ "/" +name+ ".xml";
		
		// Creates a folder named after the database on external storage if it is absent; mkdirs
		// also creates missing parents, and its result is ignored.
		File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/" +name);  
		if (!folder.exists()) folder.mkdirs();
	}
	
	/**
	 * Runs raw SQL with its ? placeholders bound to args, reopening the database if an earlier
	 * write closed it. The cursor stays open and the caller must close it; an SQLException gives
	 * null.
	 */
	public Cursor query(String sql, String[] args) {
		try {
			if (!database.isOpen()) this.open();
			return database.rawQuery(sql, args);
		} catch (SQLException e) {
			e.printStackTrace();			
		}
		return null;
	}
	
	/**
	 * Copies every non-null column into ContentValues and inserts one row. SQLiteDatabase.insert
	 * returns -1 on a constraint conflict instead of throwing, so a duplicate key gives false, and
	 * insert() relies on that to switch to an update.
	 */
	public Boolean insertRecord(String tableName, Record record) {
		List<Column> columns  = record.getColumns();
		ContentValues values = new ContentValues();		
		
		Boolean success = false;
		try {
			for (int i=0; i < columns.size(); i++) {
				if (columns.get(i).getValue() != null) {
					switch (columns.get(i).getType()) {
						case string:
							values.put(columns.get(i).getName(), columns.get(i).getValue().toString());
							break;
							
						case integer:
							// Any value whose text parses is accepted, e.g. Long 7 or String "7".
							// A non-numeric value throws NumberFormatException, which the
							// SQLException catch does not stop.
							values.put(columns.get(i).getName(), Integer.valueOf(columns.get(i).getValue().toString()));
							break;
							
						case datetime:							
							values.put(columns.get(i).getName(), columns.get(i).getValue().toString());
							break;
					}
				}
			}
			
			if (!database.isOpen()) this.open();
			success = database.insert(tableName, null, values) > 0 ;
			// The database is closed after each write; the next call reopens it through the isOpen
			// check.
			this.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success; 
	}
	
	/**
	 * where is raw SQL with no bound arguments. Returns true when at least one row changed.
	 */
	public Boolean update(String tableName, String where, ContentValues values) {
		Boolean success = false;
		
		try {
			if (!database.isOpen()) this.open();
			
			success = database.update(tableName, values, where, null) > 0;			
			this.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * On first use, getWritableDatabase creates or upgrades the tables through SchemaHelper.
	 */
	public void open() {
		database = helper.getWritableDatabase(); 
	}
	
	/**
	 * Builds the WHERE clause from the primary-key columns and the values from the other non-null
	 * columns. For example, key id integer 5, key code string "a" and column title "x" give where
	 * "id=5 and code=?", args ["a"] and values {title: "x"}. Returns false when no row matched, so
	 * a missing key is not inserted here.
	 */
	public Boolean updateRecord(String tableName, Record record) {
		Boolean success = false;
		List<Column> columns  = record.getColumns();
		ContentValues values = new ContentValues();
		String where = "";
		List<String> whereArgs = new ArrayList<String>();
		Boolean and = false;
		
		try {
			for (int i=0; i < columns.size(); i++) {
				// primary key columns form the where clause, the others are the new values
				if(columns.get(i).isPrimaryKey()) {
					where += (and ? " and " : "") ;										
					switch (columns.get(i).getType()) {
						case integer:
							where += columns.get(i).getName() + "=" + columns.get(i).getValue().toString();
							break;
							
						default:
							where += columns.get(i).getName() + "=?";
							whereArgs.add(columns.get(i).getValue().toString());
							break;
					}
					and = true;
				} else {
					// Null non-key values are skipped, so the stored value stays as it is rather
					// than being cleared.
					if (columns.get(i).getValue() != null) {
						switch (columns.get(i).getType()) {
							case string:
								values.put(columns.get(i).getName(), columns.get(i).getValue().toString());
								break;
								
							case integer:
								values.put(columns.get(i).getName(), Integer.valueOf(columns.get(i).getValue().toString()));
								break;
								
							case datetime:
								values.put(columns.get(i).getName(), columns.get(i).getValue().toString());
								break;
						}
					}
				}				
			}
			
			if (!database.isOpen()) this.open();			
			success = database.update(tableName, values, where, whereArgs.toArray(new String[0])) > 0;
			
			this.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * True when a row holds every non-null value of the record; the values are bound as
	 * arguments.
	 */
	public Boolean exists(String tableName, Record record) {
		List<Column> columns  = record.getColumns();
		String where = "";
		List<String> whereArgs = new ArrayList<String>();
		
		for (int i=0; i < columns.size(); i++) {
			if (columns.get(i).getValue() != null) {
				where += (whereArgs.isEmpty() ? " WHERE " : " and ") + columns.get(i).getName() + "=?";
				whereArgs.add(columns.get(i).getValue().toString());
			}
		}
		
		Cursor c = query("SELECT * FROM " + tableName + where, whereArgs.toArray(new String[0]));
		// query returns null on an SQL error, which counts as not found.
		if (c == null) return false;
		Boolean found = c.getCount() > 0;
		c.close();
		return found;
	}
	
	/**
	 * Writes the record as a new row, or over the row with the same primary key when there is one.
	 */
	public Boolean insert(String tableName, Record record) {
		// Short-circuit: the update runs only when the insert fails, and an update that matches no
		// row also returns false.
		return insertRecord(tableName, record) || updateRecord(tableName, record);
	}

	/**
	 * Does nothing before open() has run.
	 */
	public void close() {
		if (database != null) database.close();
	}
}

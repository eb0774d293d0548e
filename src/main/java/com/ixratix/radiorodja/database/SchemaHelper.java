package com.ixratix.radiorodja.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SchemaHelper extends SQLiteOpenHelper {
	Context context;	
	Table[] tables;
	
	public SchemaHelper(Context c, String name, Table[] tableSchema, SQLiteDatabase.CursorFactory factory, int version) {
		super(c, name, factory, version); 
		context = c;
		this.tables = tableSchema;
	}
	
	/**
	 * Any type other than integer or datetime maps to "", so those columns get no declared SQL
	 * type.
	 */
	private String sqlTypeOf(ColumnType columnType) {
		String type = "";
		switch (columnType) {			
			case integer:
				type = " integer ";
				break;
				
			case datetime:
				type = " datetime ";
				break;
		}
		return type;
	}
	
	/**
	 * withId adds an autoincrement _id, leaves the other columns untyped and ignores their key
	 * flags. Otherwise it gives "CREATE TABLE t ( a integer ,b, PRIMARY KEY (a) );", or
	 * "CREATE TABLE t ( a integer ,b );" when no column is a key.
	 */
	private String createTableSql(String tableName, Record columns, Boolean withId) {
		String sql, primaryKey;
		sql = "CREATE TABLE " + tableName + " ( "; 
		primaryKey = " PRIMARY KEY (";
				
		if (withId) sql += "_id integer primary key autoincrement," ;
		
		for (Column column : columns.getColumns()){
			if(withId) sql += column.getName() + ",";
			else {
				if(column.isPrimaryKey()) primaryKey += column.getName() + ","; 
				sql += column.getName() + sqlTypeOf(column.getType()) + ","; 
			}
		}
		
		primaryKey = primaryKey.endsWith(",") ? "," + primaryKey.substring(0, primaryKey.length()-1) + ")" : "";
		sql = withId ?	sql.substring(0, sql.length()-1) + ")" : sql.substring(0, sql.length()-1) + primaryKey + " );";
		
		return sql;
	}
	
	public void onCreate(SQLiteDatabase database) {	
		try{
			for (int i=0; i < tables.length; i++) {
				database.execSQL(createTableSql(tables[i].getName(), tables[i].getColumns(), tables[i].isWithId()));
			}			
		}catch(Exception e) {} 
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		for (int i=0; i < tables.length; i++) {
			database.execSQL("DROP TABLE IF EXISTS " + tables[i].getName());
		}
		onCreate(database);
	}
}

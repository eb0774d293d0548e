/*
 * Describes one table for SchemaHelper: its name, its columns as a Record, and whether an
 * autoincrement _id column is added.
 */
package com.ixratix.radiorodja.database;

public class Table {
	String name;
	Record columns;
	Boolean withId;
	
	public String getName() { return name; } 
	
	public void setWithId(Boolean withId) { this.withId = withId; }
	
	public void setName(String s) {
		name = s;
	}
	
	public void setColumns(Record r) {
		columns = r;
	}
	
	public Record getColumns() { return columns; }
	
	public Boolean isWithId() { return withId; }
}

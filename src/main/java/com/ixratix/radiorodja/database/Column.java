/*
 * Holds one named field of a record: its value, its column type and whether it is part of the
 * primary key. DatabaseManager uses the key flag to decide whether the column goes in a WHERE
 * clause or in the written values.
 */
package com.ixratix.radiorodja.database;

public class Column {
	String name;
	Object value;
	ColumnType type  = ColumnType.string;
	Boolean primaryKey;
	
	public Column(String name, Object value, Boolean primaryKey, ColumnType type) {
		this.name = name;
		this.value = value;
		this.primaryKey = primaryKey;
		this.type = type;
	}
	
	public Boolean isPrimaryKey() {
		return primaryKey;
	}
	
	public void setValue(Object value) {
		this.value = value;
	}
	
	public String getName() { return this.name; }
	
	public Object getValue() { return this.value; }
	
	public ColumnType getType() { return this.type; }
}

/*
 * An ordered list of columns. It describes a table's schema for SchemaHelper and carries a row's
 * values for DatabaseManager.
 */
package com.ixratix.radiorodja.database;

import java.util.ArrayList;
import java.util.List;

public class Record {
	public List<Column> columns;
	
	public Record() {
		columns = new ArrayList<Column>();
	}
	
	public List<Column> getColumns() { return this.columns; }
	
	/**
	 * Sets every column with that name; an unknown name changes nothing.
	 */
	public void setValue(String name, Object value) {
		for (Column column : columns) {
			if (column.getName().equals(name)) column.setValue(value);
		}
	}
	
	public void addColumn(String name, Object value, Boolean primaryKey, ColumnType type) {
		columns.add(new Column(name, value, primaryKey, type));
	}
}

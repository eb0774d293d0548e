/*
 * Column kinds that decide how a value is converted when written.
 */
package com.ixratix.radiorodja.database;

public enum ColumnType {
	string, integer, datetime
}

/*
 * Data holder for one reminder: an index, a title, a time text starting at "00:00" and an enabled
 * flag starting as false; the title has a setter but no getter.
 */
package com.ixratix.radiorodja.model;

public class Reminder {
	int index=0;
	String title="";
	String time="00:00";
	Boolean enabled=false;
	
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public Boolean getEnabled() {
		return enabled;
	}
}

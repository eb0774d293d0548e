/*
 * Holds one program entry: start and end times, id, speaker, theme and three flags that start as
 * false. Start and end arrive as text in yyyy-MM-dd HH:mm:ss form and are parsed to Date.
 * getStartText formats start back in the same pattern.
 */
package com.ixratix.radiorodja.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProgramSchedule {
	Date start;
	Date end;
	String id;
	String speaker;
	String theme;
	Boolean success=false;
	Boolean autoStream=false;
	Boolean autoRecord=false;
	
	public Date getStart() {
		return start;
	}
	public void setSuccess(Boolean success) {
		this.success = success;
	}
	/**
	 * If the text does not parse, the exception is printed and start keeps its previous value,
	 * which is null on a new object.
	 */
	public void setStart(String start) {
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			this.start = df.parse(start);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses the same pattern as setStart, so text read there comes back in the same form.
	 */
	public String getStartText(){
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(start);
	}
	public void setAutoStream(Boolean autoStream) {
		this.autoStream = autoStream;
	}
	public void setEnd(String end) {
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			this.end = df.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	public Date getEnd() {
		return this.end;
	}
	public void setAutoRecord(Boolean autoRecord) {
		this.autoRecord = autoRecord;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return this.id;
	}
	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}
	public String getSpeaker() {
		return this.speaker;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public String getTheme() {
		return this.theme;
	}
	public Boolean getSuccess() {
		return this.success;
	}
	public Boolean getAutoStream(){
		return this.autoStream;
	}
	public Boolean getAutoRecord(){
		return this.autoRecord;
	}
}

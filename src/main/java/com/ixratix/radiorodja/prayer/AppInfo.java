/*
 * Both are static: the date text comes from PrayerUtils.todayName, and the title is fixed.
 */
package com.ixratix.radiorodja.prayer;

/**
 * Texts the screens show as headings.
 */
public class AppInfo {
	
	public static String getCurrentDate() {
		return PrayerUtils.todayName();
	}
	
	public static String getAppInfo() {
		return "Pola Acara Sample Station";
	}
}

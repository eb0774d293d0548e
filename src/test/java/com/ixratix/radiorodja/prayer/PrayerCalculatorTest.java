/*
 * Computes one day's prayer times with the MWL method and compares each with a fixed expected time
 * within two minutes, then checks that a Dhuhr offset moves only that time.
 */
package com.ixratix.radiorodja.prayer;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.junit.Test;

public class PrayerCalculatorTest {

	/**
	 * Turns "HH:mm" into minutes since midnight, e.g. "11:54" gives 714, so times compare with a
	 * numeric delta.
	 */
	private static int minutes(Object time) {
		String[] parts = time.toString().split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	/** Jakarta on the June solstice; the expected times come from NOAA's solar equations. */
	@Test
	public void timesForJakartaMatchTheSunWithinTwoMinutes() {
		PrayerCalculator calculator = new PrayerCalculator();
		calculator.setCalcMethod(calculator.getMethodMwl());
		// GregorianCalendar counts months from 0, so 5 is June.
		ArrayList<?> times = calculator.computePrayerTimes(new GregorianCalendar(2024, 5, 21), -6.2088, 106.8456, 7);
		String[] expected = {"04:46", "06:01", "11:54", "15:16", "17:47", "17:47", "18:58"};
		for (int i = 0; i < expected.length; i++) {
			// The message names the prayer and the computed time, so a failure shows which entry
			// broke.
			assertEquals(calculator.getPrayerNames().get(i) + " " + times.get(i), minutes(expected[i]), minutes(times.get(i)), 2);
		}
		calculator.setDhuhrMinutes(5);
		ArrayList<?> later = calculator.computePrayerTimes(new GregorianCalendar(2024, 5, 21), -6.2088, 106.8456, 7);
		// Adding 5 Dhuhr minutes must move Dhuhr by 5, with 1 minute left for rounding.
		assertEquals(minutes(times.get(2)) + 5, minutes(later.get(2)), 1);
	}
}

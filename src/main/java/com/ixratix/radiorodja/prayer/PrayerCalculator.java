/*
 * Computes seven daily sun-based times for a date, position and timezone, and returns them as
 * strings: Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha. computePrayerTimes turns the date
 * into a Julian day shifted by longitude and stores the position in fields. computeDayTimes
 * refines starting guesses through computeRawTimes, then applies the timezone, Dhuhr and method
 * corrections, the optional high-latitude limits and the minute offsets, and finally formats the
 * result. The method table, current method, Asr factor, output format and offsets are instance
 * state, so settings must be applied before computing. Concurrent calls would overwrite each
 * other's position fields.
 */
package com.ixratix.radiorodja.prayer;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The lint suppression covers the Integer-keyed HashMap used for methodParams.
 */
@SuppressLint("UseSparseArrays")
public class  PrayerCalculator{

  /**
   * Number of refinement passes in computeDayTimes; the constructor sets it to 1.
   */
  private int iterationCount;
  /**
   * Julian day of the requested date minus longitude/360, set by computeTimesForDate; each
   * sun-position call adds a day fraction to it.
   */
  private double julianDay;
  private int calcMethod;
  /**
   * asrTime adds 1 to this to get the shadow factor, so 0 gives factor 1 and 1 gives factor 2.
   */
  private int asrFactor;
  private int dhuhrMinutes;
  private int formatTwentyFourHour;
  private int outputFormat;
  private int highLatRule;
  private double latitude;
  private double longitude;
  private double timezone;
  private ArrayList<String> prayerNames;
  private String emptyTime;
  /**
   * Per-prayer minute offsets added last, indexed in the same order as prayerNames.
   */
  private int[] offsets;
  /**
   * Codes for the methods, high-latitude rules and output formats, assigned once in the
   * constructor; the method codes are the keys of methodParams.
   */
  private int methodJafari;
  private int methodKarachi;
  private int methodIsna;
  private int methodMwl;
  private int methodMakkah;
  private int methodEgypt;
  private int methodTehran;
  private int methodCustom;
  private int defaultSetting;
  private int defaultSettingTwo;
  private int highLatRuleNone;
  private int ruleHalfNight;
  private int ruleOneSeventh;
  private int ruleAngle;
  private int formatTwelveHour;
  private int formatTwelveHourNoSuffix;
  private int formatRaw;

  /**
   * Keyed by method code; computeRawTimes, applyCorrections and applyHighLatRule read the entry of
   * the current calcMethod.
   */
  private HashMap<Integer, double[]> methodParams;

  public PrayerCalculator() {

//CONFIGURATION      
    setCalcMethod(0);

    setAsrFactor(0); // shifted when generating array
    setDhuhrMinutes(0);
    // A half-night rule is on by default, so applyCorrections calls applyHighLatRule.
    setHighLatRule(1);
    // Format code 0 is the 24-hour format assigned below.
    setOutputFormat(0);
 //CONFIGURATION
 
  //CALCULATION METHOD
    setMethodJafari(0);
    setMethodKarachi(1);
    setMethodIsna(2);
    setMethodMwl(3);
    setMethodMakkah(4);
    setMethodEgypt(5);
    setMethodTehran(6);
    setMethodCustom(7);//Custom  
    setDefaultSetting(0);//default_setting
    setDefaultSettingTwo(1);//default_setting Two
 //CALCULATION METHOD
    
 //CONFIGURATION
    setHighLatRuleNone(0);//no rule
    setRuleHalfNight(1);//Middle of the night
    setRuleOneSeventh(2);//One seventh
    setRuleAngle(3);//Angle/60th of the night
    setFormatTwentyFourHour(0);//24h
 //CONFIGURATION   

    //OUTPUT FORMAT
    setFormatTwelveHour(1);//12h
    setFormatTwelveHourNoSuffix(2);//12h without suffix
    setFormatRaw(3);//RAW FORMAT
   //OUTPUT FORMAT

    // ************************* Prayer Names *************************

    prayerNames = new ArrayList<String>();

   //PRAYER NAMES
    prayerNames.add("Fajr");
    prayerNames.add("Sunrise");
    prayerNames.add("Dhuhr");
    prayerNames.add("Asr");
    prayerNames.add("Sunset");
    prayerNames.add("Maghrib");
    prayerNames.add("Isha");
  //PRAYER NAMES      

    emptyTime = "-----";
    // The starting guesses are refined once.
    setIterationCount(1);
 // ************************* MINUTE OFFSETS *************************  

    offsets = new int[7]; // offsets in minutes
    offsets[0] = 0;
    offsets[1] = 0;
    offsets[2] = 0;
    offsets[3] = 0;
    offsets[4] = 0;
    offsets[5] = 0;
    offsets[6] = 0;

    // per method: fajr angle, maghrib selector, maghrib value, isha selector, isha value
  methodParams = new HashMap<Integer, double[]>();
  // A Maghrib selector of 0 makes computeRawTimes use the value (4 here, 4.5 for Tehran) as a sun
  // angle for Maghrib.
  methodParams.put(getMethodJafari(), new double[] { 16, 0, 4, 0, 14 });
  // A Maghrib selector of 1 with value 0 makes applyCorrections set Maghrib equal to Sunset.
  methodParams.put(getMethodKarachi(), new double[] { 18, 1, 0, 0, 18 });
  methodParams.put(getMethodIsna(), new double[] { 15, 1, 0, 0, 15 });
  methodParams.put(getMethodMwl(), new double[] { 18, 1, 0, 0, 17 });
  // An Isha selector of 1 makes Isha 90 minutes after Maghrib, that is times[5] + 1.5 hours in
  // applyCorrections.
  methodParams.put(getMethodMakkah(), new double[] { 18.5, 1, 0, 1, 90});
  methodParams.put(getMethodEgypt(), new double[] { 19.5, 1, 0, 0, 17.5});
  methodParams.put(getMethodTehran(), new double[] { 17.7, 0, 4.5, 0, 14});
  methodParams.put(getMethodCustom(), new double[] { 18, 1, 0, 0, 17}); //Custom
  }

/*********  Trigonomic Functions *********/

  private double atan2Deg(double y, double x) {
    return radToDeg(Math.atan2(y, x));
  }

/******* Julian Date Functions *******/

  // ******** convert a calendar date to Julian Date ********
  private double toJulianDate(int year, int month, int day) {
    // January and February are treated as months 13 and 14 of the previous year, as the formula
    // requires.
    if (month <= 2) {
      year -= 1;
      month += 12;
    }
    // B is the century correction. For example, 1 Jan 2000 becomes 1999/13 with A=19 and B=-13,
    // giving JD = 2452653 + 428 + 1 - 13 - 1524.5 = 2451544.5.
    double A = Math.floor(year / 100.0);
    double B = 2 - A + Math.floor(A / 4);
    double JD = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + B - 1524.5;
    return JD;
  }

/******** compute prayer times at given julian date ********/
  
private ArrayList<String> computeTimesForDate(int year, int month, int day,  double latitude,  double longitude,  double timezone){
	// Position and timezone go into fields because the sun routines read them from there instead
	// of taking arguments.
	setLatitude(latitude);
	setLongitude(longitude);  
	setTimezone(timezone);  
	setJulianDay(toJulianDate(year, month, day));
	// For example, longitude 106 subtracts about 0.294 of a day.
	setJulianDay(getJulianDay() - (longitude / 360.0)); // ***** adjust julian day
	
  return computeDayTimes();
}

private double asinDeg(double x) {
	  return radToDeg(Math.asin(x));
	}
/**
 * Wraps into [0,24): for example, -1.5 becomes 22.5 and 25 becomes 1.
 */
private double normalizeHours(double a) {
	  a = a - 24.0 * Math.floor(a / 24.0);
	  a = a < 0 ? a + 24 : a;
	  return a;
	}
/**
 * Wraps into [0,360): for example, -30 becomes 330.
 */
private double normalizeDegrees(double a) {
  a = a - 360.0 * (Math.floor(a / 360.0));
  a = a < 0 ? a + 360.0 : a;
  return a;
}

private double degToRad(double d) {
	  return Math.PI * d / 180.0;
	}
private double sinDeg(double d) {
	  return Math.sin(degToRad(d));
	}
private double cosDeg(double d) {
	  return Math.cos(degToRad(d));
	}

private double tanDeg(double d) {
	  return Math.tan(degToRad(d));
	}
private double acosDeg(double x) {
	  return radToDeg(Math.acos(x));
	}
private double radToDeg(double a) {
	  return 180 * a / Math.PI;
	}
private double arcCotDeg(double x) {
	  return radToDeg(Math.atan2(1, x));
	}


// -1 keeps the current method's value; the result becomes the custom method
private void updateMethodParams(double[] params) {
  for (int i = 0; i < 5; i++) {
    // A -1 slot takes the current method's value and makes the caller's array the custom entry.
    // Later slots are written into whichever array is the custom entry at that moment.
    if (params[i] == -1) {
      params[i] = methodParams.get(getCalcMethod())[i];
      methodParams.put(getMethodCustom(), params);
    } else {
      methodParams.get(getMethodCustom())[i] = params[i];
    }
  }
  // From here on the calculator uses the custom entry, until setCalcMethod picks another method.
  setCalcMethod(getMethodCustom());
}

// ******** Compute Dhuhr Time at Given JD ********
private double dhuhrTime(double t) {
  // Returns the sun transit in hours: 12 minus the equation of time at julianDay + t. Timezone and
  // longitude are applied later, in applyCorrections.
  return normalizeHours(12 - equationOfTime(getJulianDay() + t));
}
// ******** Compute Asr Time at Given JD ********

private double asrTime(double factor, double t) {
	// Asr comes when the shadow equals factor times the height plus the noon shadow. The sun angle
	// is arccot(factor + tan|lat - decl|), negated so that timeOfSunAngle places it after noon.
	double d = sunDeclination(getJulianDay() + t);
	  double firstPart = tanDeg(Math.abs((getLatitude() - d)));
	  return timeOfSunAngle(-arcCotDeg((factor + firstPart)), t);
	}

// ***** Compute Declination Angle of Sun'.
private double sunDeclination(double jd) {
  return sunPosition(jd)[0];
}

// ******** Compute Equation of Time  ********
private double equationOfTime(double jd) {
  return sunPosition(jd)[1];
}

// ******** Compute Time at Given Sun Angle ********
private double timeOfSunAngle(double angle, double t) {
	  // The hour angle comes from the spherical formula and is divided by 15 to turn degrees into
	  // hours. If the sun never reaches the angle, the acos argument falls outside [-1,1] and the
	  // result is NaN, which the formatters print as emptyTime.
	  double d = sunDeclination(getJulianDay() + t);
// retrieve corrected transit
double dhuhrTime=dhuhrTime(t);
// compute the time
  double v = acosDeg((-sinDeg(angle) - sinDeg(d) * sinDeg(getLatitude()))
      / (cosDeg(d) * cosDeg(getLatitude()))) / 15.0;

  // Angles above 90 give a time before noon and the rest give times after. For example, Fajr's 162
  // and Sunrise's 179.167 land before Dhuhr, while 0.833 for Sunset lands after it.
  return dhuhrTime + (angle > 90.0 ? -v : v);
}

// ******** Compute Sun position at given JD ********
private double[] sunPosition(double jd) {
  double D = jd - 2451545.0;
  double g = normalizeDegrees(357.529 + 0.98560028 * D);
  double q = normalizeDegrees(280.459 + 0.98564736 * D);
  double L = normalizeDegrees(q + 1.915 * sinDeg(g) + 0.020 * sinDeg(2 * g));

  double e = 23.439 - 0.00000036 * D;

  // Right ascension from atan2 is divided by 15 to get hours, then wrapped into [0,24) so the
  // subtraction below stays small.
  double RA = atan2Deg((cosDeg(e) * sinDeg(L)), (cosDeg(L))) / 15.0;
  RA = normalizeHours(RA);
  double equation = q / 15.0 - RA;
  double declination = asinDeg(sinDeg(e) * sinDeg(L));

  // Index 0 is the declination in degrees and index 1 the equation of time in hours; each helper
  // calls this separately and recomputes the position.
  return new double[] { declination, equation };
}

private void setFormatRaw(int v) {
	formatRaw = v;
}

// ******** compute the difference between two times
private double hoursBetween(double t1, double t2){
  // Forward gap from t1 to t2, wrapped into [0,24): for example, a sunset of 18.0 to a sunrise of
  // 6.0 gives 12.0.
  return normalizeHours(t2 - t1);
}

// ******** each prayer time ********

private ArrayList<String> formatTimes(double[] times) {
	  ArrayList<String> result = new ArrayList<String>();
	  // The raw format returns every element through String.valueOf; the other formats format the
	  // first seven.
	  if (getOutputFormat() == formatRaw) {
	    for (double time : times)
	      result.add(String.valueOf(time));
	    return result;
	  }
	  // Any format code other than 1, 2 or 3 falls through to the 24-hour format.
	  for (int i = 0; i < 7; i++) {
	    if (getOutputFormat() == formatTwelveHour)
	      result.add(formatTime(times[i], false));
	    else if (getOutputFormat() == formatTwelveHourNoSuffix)
	      result.add(formatTime(times[i], true));
	    else
	      result.add(formatTime24(times[i]));
	  }
	  return result;
	}

public String formatTime(double time, boolean noSuffix) {
	  if (Double.isNaN(time))
	    return emptyTime;
	  // Adding half a minute before flooring rounds to the nearest minute: 5.9958 h (5:59.75)
	  // becomes 6.0041 and prints as 6:00.
	  time = normalizeHours(time + 0.5 / 60);
	  int hours = (int) Math.floor(time);
	  double minutes = Math.floor((time - hours) * 60);
	  String suffix = hours >= 12 ? "pm" : "am";
	  // Maps 0..23 onto 1..12: 0 becomes 12, 13 becomes 1 and 12 stays 12.
	  hours = ((hours + 12 - 1) % 12) + 1;
if (noSuffix) {		  
// Hours and minutes below 10 get a leading zero, so 9:05 prints as 09:05.
if (hours >= 0 && hours <= 9 && minutes >= 0 && minutes <= 9) {
      return ("0" + hours + ":0" + Math.round(minutes));
    } else if (hours >= 0 && hours <= 9) {
      return ("0" + hours + ":" + Math.round(minutes));
    } else if (minutes >= 0 && minutes <= 9) {
      return (hours + ":0" + Math.round(minutes));
    } else {
      return (hours + ":" + Math.round(minutes));
    }
}
else {	
		if (hours >= 0 && hours <= 9 && minutes >= 0 && minutes <= 9) {
	      return ("0" + hours + ":0" + Math.round(minutes) + " " + suffix );
	    } else if (hours >= 0 && hours <= 9) {
	      return ("0" + hours + ":" + Math.round(minutes) + " " + suffix );
	    } else if (minutes >= 0 && minutes <= 9) {
	      return (hours + ":0" + Math.round(minutes) + " " + suffix);
	    } else {
	      return (hours + ":" + Math.round(minutes) + " " + suffix);
	    }
	}
	}

/**
 * Uses the same rounding and zero padding as formatTime without the 12-hour mapping; for example,
 * 13.5 gives 13:30.
 */
public String formatTime24(double time) {
	  if (Double.isNaN(time))
	    return emptyTime;
	  time = normalizeHours(time + 0.5 / 60); // add 0.5 minutes to round
	  int hours = (int) Math.floor(time);
	  double minutes = Math.floor((time - hours) * 60);

	    if (hours >= 0 && hours <= 9 && minutes >= 0 && minutes <= 9) {
	      return ("0" + hours + ":0" + Math.round(minutes));
	    } else if (hours >= 0 && hours <= 9) {
	      return ("0" + hours + ":" + Math.round(minutes));
	    } else if (minutes >= 0 && minutes <= 9) {
	      return (hours + ":0" + Math.round(minutes));
	    } else {
	      return (hours + ":" + Math.round(minutes));
	    }

	}
private void setMethodJafari(int methodJafari) {
  this.methodJafari = methodJafari;
}

public int getCalcMethod() {
  return calcMethod;
}
private void setMethodKarachi(int methodKarachi) {
  this.methodKarachi = methodKarachi;
}

private void setMethodIsna(int methodIsna) {
  this.methodIsna = methodIsna;
}


public int getAsrFactor() {
	return this.asrFactor;
}
public void setAsrFactor(int factor) {
	   asrFactor = factor;
	}
private void setMethodMwl(int methodMwl) {
  this.methodMwl = methodMwl;
}

private void setMethodMakkah(int methodMakkah) {
  this.methodMakkah = methodMakkah;
}

private void setMethodEgypt(int methodEgypt) {
  this.methodEgypt = methodEgypt;
}

private void setMethodCustom(int methodCustom) {
  this.methodCustom = methodCustom;
}

private void setMethodTehran(int methodTehran) {
  this.methodTehran = methodTehran;
}

private void setDefaultSetting(int defaultSetting) {
  this.defaultSetting = defaultSetting;
}

private void setDefaultSettingTwo(int defaultSettingTwo) {
  this.defaultSettingTwo = defaultSettingTwo;
}

private void setHighLatRuleNone(int highLatRuleNone) {
  this.highLatRuleNone = highLatRuleNone;
}

private void setRuleHalfNight(int ruleHalfNight) {
  this.ruleHalfNight = ruleHalfNight;
}

public void setDhuhrMinutes(int factor) {
	this.dhuhrMinutes = factor;	  
	}
	
public int getDhuhrMinutes() {
		return this.dhuhrMinutes;	  
		}
private void setRuleOneSeventh(int ruleOneSeventh) {
  this.ruleOneSeventh = ruleOneSeventh;
}

private void setRuleAngle(int ruleAngle) {
  this.ruleAngle = ruleAngle;
}

private void setFormatTwentyFourHour(int formatTwentyFourHour) {
  this.formatTwentyFourHour = formatTwentyFourHour;
}

public int getHighLatRule() {
	return highLatRule;
}

public void setHighLatRule(int highLatRule) {
	this.highLatRule = highLatRule;
}

public int getOutputFormat() {
	return outputFormat;
}

public void setOutputFormat(int outputFormat) {
	this.outputFormat = outputFormat;
}

private void setFormatTwelveHour(int formatTwelveHour) {
  this.formatTwelveHour = formatTwelveHour;
}

private void setFormatTwelveHourNoSuffix(int formatTwelveHourNoSuffix) {
  this.formatTwelveHourNoSuffix = formatTwelveHourNoSuffix;
}

private void setIterationCount(int iterationCount) {
  this.iterationCount = iterationCount;
}
private ArrayList<String> computeDayTimes() {
	  // Starting guesses in hours. toDayFractions divides the same array in place, and each slot
	  // is read before computeRawTimes overwrites it, so each pass refines from the previous
	  // result.
	  double[] times = { 5, 6, 12, 13, 18, 18, 18 };
	  for (int i = 1; i <= getIterationCount(); i++)
	    times = computeRawTimes(times);
	  // Corrections must come before the offsets: the Maghrib and Isha selectors read the
	  // corrected Sunset and Maghrib.
	  times = applyCorrections(times);
	  times = addMinuteOffsets(times);
	  return formatTimes(times);
	}
/**
 * Calendar.MONTH is zero-based, hence the +1; the list order matches getPrayerNames.
 */
public ArrayList<String> computePrayerTimes(Calendar date, double latitude,  double longitude,  double timezone) {
	  return computeTimesForDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DATE), latitude, longitude, timezone);
	}
/**
 * Keeps the current Fajr and Maghrib settings, sets the Isha selector to 0 so the value is an
 * angle, and switches to the custom method. For example, 18 on Karachi gives the custom entry
 * {18,1,0,0,18}.
 */
public void setIshaAngle(double value) {
	updateMethodParams(new double[] { -1, -1, -1, 0, value });
	}


public void setCalcMethod(int calcMethod) {
	this.calcMethod = calcMethod;
}

public void setLongitude(double longitude) {
	this.longitude = longitude;
}

public void setJulianDay(double julianDay) {
		this.julianDay = julianDay;
}

public void setTimezone(double tz) {
		this.timezone = tz;
}

/**
 * Copies newOffsets.length entries. More than 7 throws ArrayIndexOutOfBoundsException; fewer leaves
 * the remaining offsets unchanged.
 */
public void setOffsets(int[] newOffsets) {
	for(int i=0;i<newOffsets.length;i++){
	offsets[i] = newOffsets[i];
	}
}

public void setLatitude(double latitude) {
	this.latitude = latitude;
}

/********* compute prayer times at given julian date *********/
private double[] computeRawTimes(double[] times) {
	  double[] t = toDayFractions(times);
	  // compute prayer times
	  times[0] = timeOfSunAngle((180 - methodParams.get(getCalcMethod())[0]), t[0]);
	  times[1] = timeOfSunAngle(179.167, t[1]);
	  times[2] = dhuhrTime(t[2]);
	  // An asrFactor of 0 gives shadow factor 1.
	  times[3] = asrTime(1+getAsrFactor(), t[3]);
	  times[4] = timeOfSunAngle(0.833, t[4]);
	  // The table values are used as angles here; applyCorrections replaces these slots when their
	  // selector is 1.
	  times[5] = timeOfSunAngle((methodParams.get(getCalcMethod())[2]), t[5]);
	  times[6] = timeOfSunAngle(methodParams.get(getCalcMethod())[4], t[6]);
	  return times;
	}

/********* convert hours to fractions of a day *********/
private double[] toDayFractions(double[] times) {
	  for (int i = 0; i < 7; i++)
	    times[i] = times[i] / 24.0;
	  return times;
	}

/********* adjust times in a prayer time array *********/
private double[] addMinuteOffsets(double[] times) {
	  for (int i = 0; i < times.length; i++){
	  // For example, an offset of 2 adds 0.0333 hours.
	  times[i] = times[i] + offsets[i] / 60.0;
	  }
	  return times;
	}

/********* various time corrections *********/
private double[] applyCorrections(double[] times) {
	  for (int i = 0; i < times.length; i++)
	    times[i] += getTimezone() - getLongitude() / 15;
	  // For example, dhuhrMinutes 4 adds 0.0667 hours.
	  times[2] += getDhuhrMinutes() / 60.0; // Dhuhr
	  // A selector of 1 means Maghrib is Sunset plus the value in minutes.
	  if (methodParams.get(getCalcMethod())[1] == 1) // Maghrib
	    times[5] = times[4] + methodParams.get(getCalcMethod())[2] / 60;
	  // A selector of 1 means Isha is that many minutes after Maghrib, so this step must run after
	  // the Maghrib step.
	  if (methodParams.get(getCalcMethod())[3] == 1) // Isha
	    times[6] = times[5] + methodParams.get(getCalcMethod())[4] / 60;
	  if (getHighLatRule() != getHighLatRuleNone())
	    times = applyHighLatRule(times);
	  return times;
	}
/**
 * Returns the share of the night allowed between the time and sunset or sunrise: angle/60 for the
 * angle rule (18 gives 0.3), one half, or one seventh; any other code gives 0.
 */
private double applyRuleAdjustment(double angle) {
	  double adjust = 0.0;
	  if (this.highLatRule == ruleAngle)
	    adjust = angle / 60.0;
	  else if (this.highLatRule == ruleHalfNight)
	    adjust = 0.5;
	  else if (this.highLatRule == ruleOneSeventh)
	    adjust = 0.14286;
	  return adjust;
	}
/********* apply a high-latitude rule if needed *********/
private double[] applyHighLatRule(double[] times) {
	  // dt is the night length from sunset to sunrise: a sunset of 18.0 and a sunrise of 6.0 give
	  // 12 hours.
	  double dt = hoursBetween(times[4], times[1]);
	  double adjust;
	  // fajr
	  adjust = applyRuleAdjustment(methodParams.get(getCalcMethod())[0]);
	  // Fajr may be at most adjust*dt hours before sunrise; with the half-night rule and a 12-hour
	  // night it is no earlier than 0:00. A NaN Fajr is replaced by that bound.
	  if (Double.isNaN(times[0]) || hoursBetween(times[0], times[1]) > (adjust * dt))
	    times[0] = times[1] - (adjust * dt);
	  // isha
	  adjust = applyRuleAdjustment(methodParams.get(getCalcMethod())[3] == 0 ? 
	      methodParams.get(getCalcMethod())[4] : 18.0);
	  // Isha may be at most adjust*dt after sunset; when Isha is given in minutes, an 18 degree
	  // angle sets the share.
	  if (Double.isNaN(times[6]) || hoursBetween(times[4], times[6]) > (adjust * dt))
	    times[6] = times[4] + (adjust * dt);
	  // maghrib
	  adjust = applyRuleAdjustment(methodParams.get(getCalcMethod())[1] == 0 ? 
	      methodParams.get(getCalcMethod())[2] : 4.0);
	  // Maghrib follows the same rule, using 4 degrees when Maghrib is given in minutes.
	  if (Double.isNaN(times[5]) || hoursBetween(times[4], times[5]) > (adjust * dt))
	    times[5] = times[4] + (adjust * dt);
	  return times;
	}

public double getLatitude() {
	return latitude;
}

public double getJulianDay() {
	return julianDay;
}


public double getLongitude() {
	return longitude;
}


public double getTimezone() {
	return timezone; 
}

/**
 * The names are in the same order as the times that computePrayerTimes returns.
 */
public ArrayList<String> getPrayerNames() {
    return prayerNames;
}
public int getIterationCount() {
    return iterationCount;
}
public int getFormatTwelveHour() {
    return formatTwelveHour;
}
public int getFormatTwelveHourNoSuffix() {
    return formatTwelveHourNoSuffix;
}
public int getFormatRaw() {
    return formatRaw;
}
public int getFormatTwentyFourHour() {
  return formatTwentyFourHour;
}
public int getMethodJafari() {
    return methodJafari;
}
public int getMethodKarachi() {
    return methodKarachi;
}
public int getMethodIsna() {
    return methodIsna;
}
public int getMethodMwl() {
    return methodMwl;
}
public int getMethodMakkah() {
    return methodMakkah;
}
public int getMethodEgypt() {
    return methodEgypt;
}
public int getMethodCustom() {
    return methodCustom;
}
public int getMethodTehran() {
    return methodTehran;
}

public int getHighLatRuleNone() {
    return highLatRuleNone;
}
}

/*
 * Static helpers and shared state for prayer times, location, preferences and device checks.
 * savePrayerTimes reads the cached or stored location and the device timezone, configures
 * AppState.calculator and computes today's seven times in 24-hour form. It then shifts each time
 * by a fixed number of minutes and inserts rows into the adzan table when absent. getLocation
 * serves AppState.lastLocation, or rebuilds it from preferences written by saveLocation when it is
 * missing or locked. getPrefs caches the SharedPreferences in AppState. startTicker and
 * startLocationTracking replace any previous instance before starting a new one.
 */
package com.ixratix.radiorodja.prayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;

import com.ixratix.radiorodja.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class PrayerUtils {
	public static Date lastUpdate; 
	public static Handler uiHandler;
	public static PeriodicTicker ticker;
	public static TextView selectedRecordView;
	public static Boolean adzanEnabled = false;
	public static String[] streamUrl = new String[]{"http://live.stream-host.example:80","http://live2.stream-host.example:80"};
	public static int defaultMethod = 1;
	public static Boolean firstRun = false;
	public static String lastAdzan = "";	
	public static Boolean streamOn = false;
	/**
	 * 100 marks the offset as not yet computed; getTimezoneOffset fills it once and keeps it for
	 * the life of the process.
	 */
	static int timezoneOffset = 100;
	/**
	 * AppState.calculator must be set beforehand; any exception, including a null calculator,
	 * makes this return false.
	 */
	public static Boolean savePrayerTimes(int method, Context context){
		try{
			double latitude = getLocation(context).getLatitude();
			double longitude =  getLocation(context).getLongitude();
			// A whole number of hours: long division truncates, so +5:30 yields 5.
			double timezone = getTimezoneOffset();
			AppState.calculator.setCalcMethod(method);
			AppState.calculator.setAsrFactor(0);
		  AppState.calculator.setDhuhrMinutes(4);
		  // This switches the calculator to a custom method built from the chosen method plus an
		  // 18 degree Isha angle.
		  AppState.calculator.setIshaAngle(18);
		  // formatTime24 gives the "HH:mm" output that offsetTime parses.
		  AppState.calculator.setOutputFormat(AppState.calculator.getFormatTwentyFourHour());
		  
		  // All-zero offsets overwrite any values from earlier setOffsets calls.
		  int[] offsets = { 0, 0, 0, 0, 0, 0, 0 };
		  
		  
		  AppState.calculator.setOffsets(offsets);
		  
		   
		  Date currentTime = new Date();
			
		  Calendar calendar = Calendar.getInstance();
		  calendar.setTime(currentTime);
		  ArrayList<String> prayerTimes = AppState.calculator.computePrayerTimes(calendar,latitude, longitude, timezone);    
		  
		  
			String waktu = null;
			
			// The indexes follow the calculator's order, Fajr through Isha, and are stored as ids
			// 1 to 7.
			for (int i = 0; i < 7; i++){
				int deviation = 0;
				// Each time is shifted by deviation minutes before saving; for example, a sunrise
				// of 05:40 is stored as 05:38.
				switch (i) {
				case 0:		
					waktu = "Subuh";
					deviation = 0;
					break;
				case 1:		
					waktu = "Terbit";
					deviation = -2;
					break;
				case 2:		
					waktu = "Zhuhur";
					deviation =  2;
					break;
				case 3:		
					waktu = "Ashar";
					deviation =  2;
					break;
				case 4:		
					waktu = "Tenggelam";
					deviation =  2;
					break;
				case 5:		
					
					waktu = "Maghrib";
					deviation =  2;
					
					break;
				case 6:		
					waktu = "Isya'";
					deviation =  2;
					break;
				default:
					break;				
				}
				
				ScheduleDb.adzanSchema.setValue("adzan_id", i +1);
				ScheduleDb.adzanSchema.setValue("adzan_name", waktu );
				ScheduleDb.adzanSchema.setValue("adzan_time",  offsetTime(prayerTimes.get(i), deviation)   );
				// An insert happens only when exists reports no match for the schema's current
				// values.
				if(!ScheduleDb.database.exists("adzan",    ScheduleDb.adzanSchema)){
					//Insert if not exist
					ScheduleDb.database.insert("adzan",    ScheduleDb.adzanSchema);
				}
			}
			
			return true;
		}catch (Exception e){
			return false;
		}
	}
	public static Boolean isServiceRunning(Context context,Class svc) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Matches on the fully qualified class name among the running services.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (svc.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	public static String currentDateTime(){
		return	 new SimpleDateFormat("dd MMMM yyyy  HH:mm:ss").format(Calendar.getInstance().getTime());
	}
	public static String getSavedAdzan(Context context){

		return  getPrefs(context).getString("adzan", "");
	}

	
	/**
	 * Parses "HH:mm", adds the minutes on a calendar and formats back, so results wrap past
	 * midnight: 23:59 plus 2 gives 00:01.
	 */
	private static String offsetTime(String time, int deviationMin){
		
		SimpleDateFormat formatter=new SimpleDateFormat("HH:mm");
		// If parsing fails, this current date and time is used in place of the input.
		Date timePrayer  = new Date() ;
		try {
			timePrayer = formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}			
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(timePrayer);
		calendar.add(Calendar.MINUTE, deviationMin);
		
		return formatter.format(calendar.getTime());
	}
		
	private static Date toGmtTime(Date time) {
		   TimeZone tz = TimeZone.getDefault();
		   // Subtracts the raw offset, then the DST saving too when both the result and the
		   // saving-shifted result fall in daylight time.
		   Date ret = new Date( time.getTime() - tz.getRawOffset() );
		   // if we are now in DST, back off by the delta.  Note that we are checking the GMT time, this is the trick.
		   if ( tz.inDaylightTime( ret ))
		   {
		      Date dstDate = new Date( ret.getTime() - tz.getDSTSavings() );

		      // check to make sure we have not crossed back into standard time
		      if ( tz.inDaylightTime( dstDate ))
		      {
		         ret = dstDate;
		      }
		   }
		   return ret;
		} 
	
	public static void startTicker(int value, Handler handler){
		// Stopping the old ticker first leaves a single timer posting ticks.
		if (ticker != null)
			ticker.stop();
		ticker = new PeriodicTicker(value, handler);
	}
	public static void startLocationTracking(Activity activity,Handler uiHandler){
		if (AppState.locationTracker != null) {
			AppState.locationTracker.stop();
			AppState.locationTracker = null;
		}

		// Any earlier tracker is stopped first. When the new one has no last location, the result
		// of fetchLastLocation is saved; saveLocation ignores null.
		AppState.locationTracker= new LocationHelper(activity, uiHandler);
		AppState.locationTracker.requestUpdates();
		if (AppState.locationTracker.getLastLocation() == null) {
			saveLocation(activity, AppState.locationTracker.fetchLastLocation());
			
		}
	}
	/**
	 * Coordinates are stored as strings, which getLocation parses back; a null location is
	 * ignored.
	 */
	public static void saveLocation(Context context,Location location){
		if (location != null){
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString("provider", location.getProvider() );
		editor.putString("long", location.getLongitude()+"" );
		editor.putString("lat", location.getLatitude()+"" );
		editor.commit();  
		AppState.lastLocation = location;
	}}
	public static void saveAdzan(Context context,String adzanString){
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString("adzan", adzanString );
		editor.commit();  
		
	}
	public static Boolean isLocationLocked(Context context){
		return  getPrefs(context).getBoolean("lock_location", false);
	}
	/**
	 * Returns the Indonesian weekday name followed by the date in "dd MMM yyyy" form.
	 */
	public static String todayName(){
		String today = "";
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
		Date todayDate = Calendar.getInstance().getTime();
		switch(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)){
		case Calendar.SUNDAY:
			today = "Ahad, ";
			break;
		case Calendar.MONDAY:
			today = "Senin, ";
			break;
		case Calendar.TUESDAY:
			today = "Selasa, ";
			break;
		case Calendar.WEDNESDAY:
			today = "Rabu, ";
			break;
		case Calendar.THURSDAY:
			today = "Kamis, ";
			break;
		case Calendar.FRIDAY:
			today = "Jum'at, ";
			break;
		case Calendar.SATURDAY:
			today = "Sabtu, ";
			break;
		}
		return today + formatter.format(todayDate);
	}
	public static int getTimezoneOffset(){
		if (timezoneOffset == 100)
			timezoneOffset = computeTimezoneOffset();
		return timezoneOffset;
	}
	public static Location getLocation(Context context){

		// Rebuilds from preferences when nothing is cached or the location is locked. Missing keys
		// give longitude 106.0 and latitude -6.0; a malformed stored value makes parseDouble
		// throw.
		if (AppState.lastLocation == null || getPrefs(context).getBoolean("lock_location", false)){
			String longitude = "";
			String latitude = "";			
			AppState.lastLocation = new Location( getPrefs(context).getString("provider", "" ));
			longitude = getPrefs(context).getString("long", "106.0");
			latitude =getPrefs(context). getString("lat", "-6.0");
			AppState.lastLocation.setLatitude(Double.parseDouble(latitude));
			AppState.lastLocation.setLongitude(Double.parseDouble(longitude));
		}
		
		return AppState.lastLocation;
	}
	private static int computeTimezoneOffset(){
		Date d = new Date();

		 // The difference between local time and the GMT-shifted time, in whole hours: a zone 7
		 // hours ahead gives 25200000/1000/3600 = 7.
		 Date dateInGmt = toGmtTime(d);
		 
		// whole hours between local time and GMT
		return (int) ((d.getTime()- dateInGmt.getTime())/1000/3600);
	}
	
	
	
	public static String getAppName(Context context){
		return context.getString(R.string.app_name);
	}
	public static String getStoragePath(Context context){

			// The app-name folder under external storage.
			return Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/" +  getAppName(context);

	}
	public static boolean isNetworkAvailable(Context context) {
        boolean isNetworkAvailability = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

            // Only WIFI and MOBILE types count; if an exception occurs, whatever was found before
            // it is returned, false if nothing was.
            for (NetworkInfo netInfo : info) {
                if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                    if (netInfo.isConnected())
                        isNetworkAvailability = true;
                if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (netInfo.isConnected())
                        isNetworkAvailability = true;
            }
            return isNetworkAvailability;
            
        } catch (Exception e) {
        }
        return isNetworkAvailability;
    }
	public static SharedPreferences getPrefs(Context context){
		// The first context's preferences are cached and reused for every later context.
		if (AppState.prefs == null)
			AppState.prefs = context.getSharedPreferences(context.getString(R.string.app_name), Activity.MODE_PRIVATE); 
	  return AppState.prefs;
	}
}

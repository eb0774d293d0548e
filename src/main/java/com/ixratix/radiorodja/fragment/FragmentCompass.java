/*
 * Turns the device into a qibla compass. While the screen is resumed in portrait, an orientation
 * sensor listener turns a dial image opposite to the heading. Once the current location is known,
 * it also turns a needle toward a fixed target point, then plays a short alert and shows a label
 * when the needle lines up. The listening flag is shared by onResume, onPause and
 * onConfigurationChanged, so the listener is registered at most once and only in portrait. The
 * alert player is built in onCreateView and released in onDestroyView.
 */
package com.ixratix.radiorodja.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.ixratix.radiorodja.ActivityMain;
import com.ixratix.radiorodja.AdsHelper;
import com.ixratix.radiorodja.R;
import com.ixratix.radiorodja.prayer.AppState;
import com.ixratix.radiorodja.prayer.DialogHelper;
import com.ixratix.radiorodja.prayer.PrayerUtils;

import java.io.IOException;

public class FragmentCompass extends Fragment implements SensorEventListener {
	View rootView;
	Boolean hasCompass=false;
	private float dialAngle=0;
	private float needleAngle=0;
	private ImageView dialImage;
	private ImageView needleImage; 
	private SensorManager sensorManager;
	TextView kiblatText;
	float bearing;
	Location location;
	MediaPlayer alertPlayer;
	AssetFileDescriptor alertAsset;
	/**
	 * Cleared after the alert plays and set again once the needle leaves the aligned window, so
	 * the sound plays once per alignment rather than on every sensor event.
	 */
	Boolean alertArmed=true;
	Boolean listening=false;
	
	/**
	 * Asks the activity to start location updates, since the needle needs a position, then
	 * registers for orientation events at game rate; without a compass only a toast is shown and
	 * listening stays false.
	 */
	private void startCompass(){
		if(this.hasCompass){
			((ActivityMain)getActivity()).startLocationIfNeeded();
			sensorManager.registerListener(this, sensorManager
					.getDefaultSensor(Sensor.TYPE_ORIENTATION),
					SensorManager.SENSOR_DELAY_GAME);
			listening=true;
		}else{
			DialogHelper.showShortToast(getActivity(), "Maaf device Anda tidak didukung sensor compass");
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LinearLayout layoutAds =(LinearLayout)rootView.findViewById(R.id.LayoutAds);
		AdsHelper.showAds(getActivity(), layoutAds, AdSize.SMART_BANNER);
        int orientation = getActivity().getResources().getConfiguration().orientation;
        // Turning to landscape stops the listener; returning to portrait restarts it only if it is
        // not already running, which avoids registering twice.
        if(orientation==Configuration.ORIENTATION_LANDSCAPE){
        	DialogHelper.showShortToast(getActivity(), "Kompas hanya bekerja pada posisi Potrait");
        	if(listening){
				sensorManager.unregisterListener(this);
				listening=false;
			}
        }else{
			if(!listening){
				startCompass();
			}
        }
	}
	
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          rootView = inflater.inflate(R.layout.fragment_compass, container, false);
          // Fixed target for the bearing; only latitude and longitude are set.
          location=new Location("kabah");
          location.setLatitude(21.42160d);
          location.setLongitude(39.82479d);
          dialImage=(ImageView)rootView.findViewById(R.id.imageView1);
          needleImage=(ImageView)rootView.findViewById(R.id.imageView2);
          kiblatText=(TextView)rootView.findViewById(R.id.TvCompassKiblat);
          sensorManager = (SensorManager) getActivity().getSystemService(getActivity().SENSOR_SERVICE);
          // Compass support is decided by whether a magnetic field sensor exists.
          if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null){
        	  hasCompass=true;
          }else{
        	  hasCompass=false;
          }
          SharedPreferences prefs = PrayerUtils.getPrefs(this.getActivity());
		  Boolean manualLoc=prefs.getBoolean("lock_location",false);
		  // The GPS warning appears only when the location is not locked manually in the
		  // preferences and no provider is enabled.
		  if(!manualLoc){
			  if(!AppState.locationTracker.checkProvidersEnabled()){
				  DialogHelper.showAlert(getActivity(), "GPS tidak aktif", "Silahkan nyalakan GPS untuk mendapatkan lokasi\n\n" +
				  		"arah kiblat tidak akan bekerja apabila lokasi belum ditemukan", "OK");
			  }
		  }
		  // The alert sound is prepared once per view from an asset; the asset descriptor is
		  // closed after prepare, and an IOException is only printed.
		  try{
			  alertAsset = getActivity().getAssets().openFd("alert.wav");
			  alertPlayer=new MediaPlayer();
			  alertPlayer.setLooping(false);
			  alertPlayer.setDataSource(alertAsset.getFileDescriptor(), alertAsset.getStartOffset(), alertAsset.getLength());
			  alertPlayer.prepare();
			  alertAsset.close();
		  }catch(IOException e){
			  e.printStackTrace();
		  }
          Button btTips=(Button)rootView.findViewById(R.id.BtCompassTips);
          btTips.setOnClickListener(new CompassTipsListener(this));
          LinearLayout layoutAds =(LinearLayout)rootView.findViewById(R.id.LayoutAds);
          AdsHelper.showAds(getActivity(), layoutAds, AdSize.SMART_BANNER);
        return rootView;
    }
    
    @Override
	public void onDestroyView() {
		alertPlayer.release();
		super.onDestroyView();
	}
    
  @Override
  public void onPause() {
	  // Stopping sensor updates while paused and clearing the flag lets onResume register again.
	  if(hasCompass){
		  	sensorManager.unregisterListener(this);
		  	listening=false;
	  }
      super.onPause();
  }
  
  @Override
  public void onResume() {
      super.onResume();
      int orientation = getActivity().getResources().getConfiguration().orientation;
      if(orientation==Configuration.ORIENTATION_PORTRAIT){
    	  startCompass();
      }else{
    	  DialogHelper.showShortToast(getActivity(), "Kompas hanya bekerja pada posisi Potrait");
      }
  }
  		@Override
  		public void onAccuracyChanged(Sensor sensor, int accuracy) {
  		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// The azimuth is rounded to whole degrees and the dial turns by its negative, so it
			// rotates opposite to the device; dialAngle keeps the last end angle so the next 100
			// ms animation starts where this one stopped.
			float degree = Math.round(event.values[0]);
            RotateAnimation animationDial=new RotateAnimation(dialAngle, -degree, 
   		        Animation.RELATIVE_TO_SELF, 0.5f, 
   		        Animation.RELATIVE_TO_SELF, 
   		        0.5f);
            animationDial.setDuration(100);
            // Keeps the image at the end rotation instead of snapping back after the animation.
            animationDial.setFillAfter(true);
            dialImage.startAnimation(animationDial);
            dialAngle = -degree;
            // Without a known location the needle, label and alert are left as they are.
            if(PrayerUtils.getLocation(getActivity())!=null){
                bearing=PrayerUtils.getLocation(getActivity()).bearingTo(location);
    			// bearingTo gives -180..180 and the azimuth is 0..360, so needleAngle = bearing -
    			// azimuth. For example, a bearing of -65 and a heading of 295 gives -360, inside
    			// the window below. A positive bearing is taken one turn lower, so that
    			// facing the target gives -360 too.
    			if(bearing>0) bearing-=360;
    			// Example: a heading of 0 and a bearing of -65 give 65 and a needle angle of -65,
    			// outside the window, so the label hides and the alert is armed again.
    			degree=degree-bearing;
                RotateAnimation animationNeedle=new RotateAnimation(needleAngle, -degree, 
   		   		        Animation.RELATIVE_TO_SELF, 0.5f, 
   		   		        Animation.RELATIVE_TO_SELF, 
   		   		        0.5f);
                animationNeedle.setDuration(100);
                animationNeedle.setFillAfter(true);
                needleImage.startAnimation(animationNeedle);
                needleAngle=-degree;
                int jarum=Math.round(needleAngle);
                // needle points at the qibla (within a few degrees of a full turn)
                if(jarum<-357 && jarum>-363){
                	// Later events inside the window keep the label shown but do not replay the
                	// sound, because alertArmed is already false.
                	if(alertArmed){
	                	alertPlayer.start();
	                	alertArmed=false;
	                	kiblatText.setVisibility(View.VISIBLE);
                	}
                }else{
                	kiblatText.setVisibility(View.INVISIBLE);
                	alertArmed=true;
                }
            }
		}
}

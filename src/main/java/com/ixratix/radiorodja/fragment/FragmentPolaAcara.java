/*
 * Lists today's program schedule. Each resume calls loadSchedule, which stops the refresh spinner,
 * writes app info and today's name as the header, and rebuilds the list with one inflated row per
 * schedule read from ScheduleDb. A swipe to refresh only asks the activity to refresh its service;
 * in this class the spinner is stopped only by loadSchedule. Each row's two checkboxes get
 * listeners that receive this fragment, the row's theme text view and both checkboxes.
 */
package com.ixratix.radiorodja.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.ixratix.radiorodja.ActivityMain;
import com.ixratix.radiorodja.AdsHelper;
import com.ixratix.radiorodja.R;
import com.ixratix.radiorodja.model.ProgramSchedule;
import com.ixratix.radiorodja.prayer.AppInfo;
import com.ixratix.radiorodja.prayer.PrayerUtils;
import com.ixratix.radiorodja.prayer.ScheduleDb;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Suppresses lint warnings for a SimpleDateFormat without an explicit locale and for inflating
 * rows with a null parent.
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class FragmentPolaAcara extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	View rootView;
	TextView dateText;
	LinearLayout listLayout;
	SwipeRefreshLayout refreshLayout;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LinearLayout layoutAds =(LinearLayout)rootView.findViewById(R.id.LayoutAds);
		AdsHelper.showAds(getActivity(), layoutAds, AdSize.SMART_BANNER);
	}
	
	// Left empty, so no context menu items are added.
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
	}
			
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

          rootView = inflater.inflate(R.layout.fragment_polaacara, container, false);
          listLayout=(LinearLayout)rootView.findViewById(R.id.LayoutListview);
          dateText=(TextView)rootView.findViewById(R.id.TvPolaAcaraTanggal);
          refreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.LayoutRefresh);
          refreshLayout.setOnRefreshListener(this);
          LinearLayout layoutAds =(LinearLayout)rootView.findViewById(R.id.LayoutAds);
          AdsHelper.showAds(getActivity(), layoutAds, AdSize.SMART_BANNER);
          return rootView;
    }
    
    @Override
	public void onRefresh() {
		((ActivityMain)getActivity()).refreshService();
	} 
    
    @Override
    public void onResume() {
    	super.onResume();
    	loadSchedule();
    }
    
    public void loadSchedule(){
    	// Stops the spinner a swipe refresh started.
    	refreshLayout.setRefreshing(false);
    	dateText.setText(
    			AppInfo.getAppInfo()
    			+ "\n"
    			+ PrayerUtils.todayName()
    			);
    	List<ProgramSchedule> schedules = ScheduleDb.getTodaySchedule();
    	// Old rows are removed first so repeated resumes do not duplicate the list; an empty
    	// schedule leaves the list blank.
    	listLayout.removeAllViews();
    	for(ProgramSchedule schedule:schedules){
			View jadwalItem=((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_polaacara, null);
			TextView timeText=(TextView)jadwalItem.findViewById(R.id.TvItemJadwalJam);
			TextView speakerText=(TextView)jadwalItem.findViewById(R.id.TvItemJadwalPemateri);
			TextView themeText=(TextView)jadwalItem.findViewById(R.id.TvItemJadwalTema);
			TextView successText=(TextView)jadwalItem.findViewById(R.id.TvItemJadwalSuccess);
			CheckBox autoStream=(CheckBox)jadwalItem.findViewById(R.id.CbAutoStream);
			CheckBox autoRecord=(CheckBox)jadwalItem.findViewById(R.id.CbAutoRecord);
			// Times show in 24-hour form, so a program from 14:00 to 15:30 is shown as
			// "14:00-15:30".
			SimpleDateFormat df=new SimpleDateFormat("HH:mm");
			timeText.setText(
					df.format(schedule.getStart())
					+ "-"
					+ df.format(schedule.getEnd())
					);
			speakerText.setText(schedule.getId());
			themeText.setText(schedule.getSpeaker());
			successText.setText(schedule.getTheme());
			autoStream.setChecked(schedule.getAutoStream());
			autoRecord.setChecked(schedule.getAutoRecord());
			// Both checkboxes are tagged with the start time text in yyyy-MM-dd HH:mm:ss form, so
			// the entry's start time travels with each view.
			autoStream.setTag(schedule.getStartText());
			autoRecord.setTag(schedule.getStartText());
			// Each listener gets its own checkbox first and the other checkbox second.
			autoStream.setOnClickListener(new AutoStreamCheckListener(this, themeText, autoStream, autoRecord));
			autoRecord.setOnClickListener(new AutoRecordCheckListener(this, themeText, autoRecord, autoStream));
			listLayout.addView(jadwalItem);
		}
    }
}

/*
 * Fragment that fills a WebView according to the "web_id" argument, with a smart banner ad below
 * it. Id 8 renders an inline page that computes prayer times with the bundled PrayTimes.js script.
 * Ids 203 to 207 each load one fixed social profile page, with links kept in the view by
 * WebViewUrlClient and downloads handled by WebDownloadListener. The banner is loaded again on
 * configuration changes so it fits the new width.
 */
package com.ixratix.radiorodja.fragment;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.ixratix.radiorodja.AdsHelper;
import com.ixratix.radiorodja.R;

public class FragmentWeb extends Fragment {

	/**
	 * Kept so onConfigurationChanged can reach the ad container; it is set in onCreateView, which
	 * must run before that callback.
	 */
	View rootView;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);    
	    // A smart banner takes its size from the current screen width, so it is reloaded after
	    // rotation or another configuration change.
	    AdsHelper.loadBanner(getActivity(), (LinearLayout) rootView.findViewById(R.id.LayoutAds), AdSize.SMART_BANNER);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_web, container, false);
		// A missing arguments bundle throws here; a bundle without the key gives 0, which takes
		// the else branch and matches no case.
		int index = getArguments().getInt("web_id");
		
		// Stays empty when the index matches none of the five cases, so loadUrl then receives an
		// empty string.
		String url = "";
		WebView webView = (WebView) rootView.findViewById(R.id.webView1);
		
		//Jadwal Sholat by prayTimes.js
		if(index == 8){
			// The script calls prayTimes.getTimes with a fixed coordinate pair and a +7 hour zone.
			// It builds one table row for each of the seven time names, reading the lowercase key
			// from the result, and writes the table into the div with id "table".
			String text = "<html>"+  
				    "<head>"+
				    	"<script type='text/javascript' src='file:///android_asset/js/PrayTimes.js'></script>"+
					"</head>"+
				    "<body>"+
				    	" tes satu dua tiga <br> "+
				    	"<div align='center' id='table'></div>"+
				    	"<script type='text/javascript'> "+
				    	"var date = new Date();   "+   
				    	"var times = prayTimes.getTimes(date, [-6.215, 106.125], +7); "+
				    	"alert(times); "+
				    	"var list = ['Fajr', 'Sunrise', 'Dhuhr', 'Asr', 'Maghrib', 'Isha', 'Midnight']; "+
				    	"var html = '<table id=\'timetable\'>'; "+
				    	"html += '<tr><th colspan=\"2\">'+ date.toLocaleDateString()+ '</th></tr>'; "+
				    	"for(var i in list)\t{ "+
				    		"html += '<tr><td>'+ list[i]+ '</td>'; "+
				    			"html += '<td>'+ times[list[i].toLowerCase()]+ '</td></tr>'; "+
				    	"} "+
				    	"html += '</table>'; "+
				    	"document.getElementById('table').innerHTML = html; "+
				    	"</script> "+
				    "</body> </html>";
			
			webView.getSettings().setJavaScriptEnabled(true);
			// The base URL is empty; the script is found through the absolute asset URL in its
			// script tag, and JavaScript must be on first.
			webView.loadDataWithBaseURL("", text, "text/html", "UTF-8","");
		
		} else {
			switch(index){
				case 203:
					url = "https://m.facebook.com/samplestation.samplechannel";
					break;
				case 204:
					url = "https://twitter.com/samplestation";
					break;
				case 205:
					url = "https://plus.google.com/+samplestation/posts";
					break;
				case 206:
					url = "https://www.youtube.com/user/samplechannel";
					break;
				case 207:
					url = "http://instagram.com/samplechannel/";
					break;
			}
			
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setAllowContentAccess(false);
			// Links clicked inside the page load in this same WebView instead of opening an
			// external browser.
			webView.setWebViewClient(new WebViewUrlClient(this));
			webView.setDownloadListener(new WebDownloadListener(this));
			webView.loadUrl(url);
		}
		
		// Runs for both branches, after the WebView is set up.
		AdsHelper.loadBanner(getActivity(), (LinearLayout) rootView.findViewById(R.id.LayoutAds), AdSize.SMART_BANNER);
		return rootView;
	}

}

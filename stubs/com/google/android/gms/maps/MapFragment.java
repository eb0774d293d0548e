package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for Google Maps (a map renderer, not rebuilt here): its view is a text view in which
 * the map lists what was put on it.
 */
public class MapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	/**
	 * Never null here; the SDK's getMap could return null.
	 */
	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		map.view = new TextView(getActivity());
		map.show();
		return map.view;
	}
}

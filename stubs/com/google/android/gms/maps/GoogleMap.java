package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps (a map renderer, not rebuilt here). It draws no tiles: it keeps the
 * markers and the camera it was given and writes them as plain text into its fragment's view.
 */
public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_HYBRID = 4;

	final List<Marker> markers = new ArrayList<Marker>();
	CameraUpdate camera;
	int mapType = MAP_TYPE_NORMAL;
	TextView view;

	/**
	 * Ignored here; the SDK toggles indoor maps.
	 */
	public void setIndoorEnabled(boolean enabled) {
	}

	public void setTrafficEnabled(boolean enabled) {
	}

	public void setMapType(int type) {
		mapType = type;
		show();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		show();
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
		show();
	}

	public void clear() {
		markers.clear();
		show();
	}

	void show() {
		if (view == null) return;
		StringBuilder text = new StringBuilder(mapType == MAP_TYPE_HYBRID ? "Peta (hybrid)" : "Peta");
		if (camera != null) text.append("\nKamera: ").append(camera);
		for (Marker marker : markers) text.append("\nMarker: ").append(marker);
		view.setText(text);
	}
}

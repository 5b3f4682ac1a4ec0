// Stand-in for the Baidu map SDK's map (a renderer): keeps the markers and centre it is given and shows them
// as text on the map view; nothing is drawn, so a marker is tapped through performMarkerClick.
package com.baidu.mapapi.map;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	private TextView surface;
	private List<Overlay> overlays = new ArrayList<Overlay>();
	private LatLng centre;
	private float zoom = 12;
	private OnMarkerClickListener markerListener;

	BaiduMap(TextView surface) {
		this.surface = surface;
	}

	public void clear() {
		overlays.clear();
		show();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Marker marker = ((MarkerOptions) options).create();
		overlays.add(marker);
		show();
		return marker;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) centre = update.target;
		if (update.zoom > 0) zoom = update.zoom;
		show();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	/** As a tap on marker n (in the order added): the marker click listener gets it. */
	public boolean performMarkerClick(int n) {
		return markerListener != null && markerListener.onMarkerClick((Marker) overlays.get(n));
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
	}

	private void show() {
		StringBuilder text = new StringBuilder("centre " + centre + " zoom " + zoom);
		for (Overlay overlay : overlays)
			text.append("\nmarker ").append(((Marker) overlay).getPosition());
		surface.setText(text);
	}
}

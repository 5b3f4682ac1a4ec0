// Stand-in for the Baidu map SDK's map (a renderer): keeps the markers and centre it is given and shows them
// as text on the map view, each marker a line of its own that takes a tap; nothing is drawn.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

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

	private ViewGroup view;
	private TextView surface;
	private List<Overlay> overlays = new ArrayList<Overlay>();
	private LatLng centre;
	private float zoom = 12;
	private OnMarkerClickListener markerListener;

	BaiduMap(ViewGroup view, TextView surface) {
		this.view = view;
		this.surface = surface;
	}

	public void clear() {
		overlays.clear();
		show();
	}

	public Overlay addOverlay(OverlayOptions options) {
		// Only markers here: other options fail this cast, while the real map also draws polylines
		// and other overlays.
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
		// Applies at once, without the real map's animation.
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
	private boolean performMarkerClick(int n) {
		return markerListener != null && markerListener.onMarkerClick((Marker) overlays.get(n));
	}

	/**
	 * The listener is dropped, so long presses never report, unlike the real map.
	 */
	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
	}

	// The map view's children: the surface (centre and zoom), the zoom control unless the app removed it, then one line a marker.
	private void show() {
		surface.setText("centre " + centre + " zoom " + zoom);
		while (view.getChildCount() > 1 && !(view.getChildAt(view.getChildCount() - 1) instanceof ZoomControls))
			view.removeViewAt(view.getChildCount() - 1);
		for (int i = 0; i < overlays.size(); i++) {
			final int n = i;
			TextView line = new TextView(view.getContext());
			line.setText("marker " + ((Marker) overlays.get(i)).getPosition());
			line.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					performMarkerClick(n);
				}
			});
			view.addView(line);
		}
	}
}

/*
 * Plain stand-in for the Baidu map SDK's MapController, written for this app: sets the zoom
 * level and the centre that its MapView draws from.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(int zoom) {
		mapView.zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoom));
		mapView.invalidate();
	}

	public void setCenter(GeoPoint center) {
		mapView.center = center;
		mapView.invalidate();
	}
}

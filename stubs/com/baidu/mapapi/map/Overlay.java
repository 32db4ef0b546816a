/*
 * Plain stand-in for the Baidu map SDK's Overlay, written for this app: a layer that a MapView
 * keeps in getOverlays() and draws over its placeholder.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {

	abstract void draw(Canvas canvas, MapView mapView);

	boolean tap(GeoPoint point, MapView mapView) {
		return false;
	}
}

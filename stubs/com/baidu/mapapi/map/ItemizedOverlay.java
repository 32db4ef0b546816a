/*
 * Plain stand-in for the Baidu map SDK's ItemizedOverlay, written for this app. It keeps its
 * items, draws each one's marker (or the default marker) standing on its point, and turns a tap
 * on a marker into onTap(index).
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	private Drawable defaultMarker;
	private MapView mapView;
	private ArrayList<T> items = new ArrayList<T>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(T item) {
		items.add(item);
		mapView.invalidate();
	}

	public T getItem(int index) {
		return items.get(index);
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.toPixels(point);
		for (int i = items.size() - 1; i >= 0; i--) {
			if (markerBounds(items.get(i), mapView).contains(tap.x, tap.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	boolean tap(GeoPoint point, MapView mapView) {
		return onTap(point, mapView);
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (T item : items) {
			Drawable marker = item.marker != null ? item.marker : defaultMarker;
			if (marker != null) {
				marker.setBounds(markerBounds(item, mapView));
				marker.draw(canvas);
			}
		}
	}

	/** 标记的底边中点落在该点上 */
	private Rect markerBounds(T item, MapView mapView) {
		Drawable marker = item.marker != null ? item.marker : defaultMarker;
		int w = marker != null && marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : 24;
		int h = marker != null && marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : 24;
		Point p = mapView.toPixels(item.getPoint());
		return new Rect(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
	}
}

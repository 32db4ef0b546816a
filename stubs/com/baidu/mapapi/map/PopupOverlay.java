/*
 * Plain stand-in for the Baidu map SDK's PopupOverlay, written for this app. showPopup puts its
 * bitmaps side by side above the point (raised by yOffset) on the map, which shows one popup at
 * a time; a tap on bitmap i reaches the listener's onClickedPopup(i).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private MapView mapView;
	private PopupClickListener listener;
	private Bitmap[] bitmaps;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		this.bitmaps = bitmaps;
		this.point = point;
		this.yOffset = yOffset;
		mapView.popup = this;
		mapView.invalidate();
	}

	/** 第一张图的左边，各图底边落在点上方yOffset处 */
	private Point origin(MapView mapView) {
		int width = 0;
		for (Bitmap b : bitmaps) {
			width += b.getWidth();
		}
		Point p = mapView.toPixels(point);
		return new Point(p.x - width / 2, p.y - yOffset);
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		Point o = origin(mapView);
		int left = o.x;
		for (Bitmap b : bitmaps) {
			canvas.drawBitmap(b, left, o.y - b.getHeight(), null);
			left += b.getWidth();
		}
	}

	@Override
	boolean tap(GeoPoint tapped, MapView mapView) {
		Point o = origin(mapView);
		Point t = mapView.toPixels(tapped);
		int left = o.x;
		for (int i = 0; i < bitmaps.length; i++) {
			if (t.x >= left && t.x < left + bitmaps[i].getWidth() && t.y >= o.y - bitmaps[i].getHeight() && t.y < o.y) {
				if (listener != null) {
					listener.onClickedPopup(i);
				}
				return true;
			}
			left += bitmaps[i].getWidth();
		}
		return false;
	}
}

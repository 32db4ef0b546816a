/*
 * Plain stand-in for the Baidu map SDK's MapView, written for this app. It draws no map: a
 * solid background, then its overlays (a mark for each item) and the popup, placed around the
 * centre by a plain linear projection of the zoom level. A tap goes to the popup, then to the
 * overlays from the top.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	static final int MIN_ZOOM = 3;
	static final int MAX_ZOOM = 19;
	private static final int BACKGROUND = 0xFFE8E4D8;

	int zoom = 12;
	GeoPoint center = new GeoPoint(0, 0);
	PopupOverlay popup;
	private boolean builtInZoomControls;
	private MapController controller = new MapController(this);
	private List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		// The flag is only stored and no zoom buttons are drawn, whereas the SDK's MapView shows
		// its built-in zoom controls.
		builtInZoomControls = on;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	/** 占位图没有要暂停或恢复的绘制 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		overlays.clear();
		popup = null;
	}

	/** 每百万分之一度的像素数：缩放级别每加一级放大一倍 */
	private double scale() {
		return 256.0 * (1 << zoom) / 360e6;
	}

	Point toPixels(GeoPoint p) {
		double s = scale();
		return new Point((int) Math.round(getWidth() / 2 + (p.getLongitudeE6() - center.getLongitudeE6()) * s),
				(int) Math.round(getHeight() / 2 - (p.getLatitudeE6() - center.getLatitudeE6()) * s));
	}

	private GeoPoint fromPixels(float x, float y) {
		double s = scale();
		return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2) / s),
				(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2) / s));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this);
		}
		if (popup != null) {
			popup.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a lifted finger counts, as a tap; dragging and pinching move nothing, unlike the
		// SDK's map, which pans and zooms.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = fromPixels(event.getX(), event.getY());
			if (popup != null && popup.tap(point, this)) {
				return true;
			}
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).tap(point, this)) {
					return true;
				}
			}
			performClick();
		}
		return true;
	}
}

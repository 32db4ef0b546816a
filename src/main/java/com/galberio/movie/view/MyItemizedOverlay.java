/*
 * Baidu map overlay of marker items. When a marker is tapped, it writes the item's title into an
 * inflated popup layout, renders that layout to a bitmap, shows the bitmap as a popup at the
 * item's point, and also shows a long toast with the title. The popup views are inflated once in
 * the constructor and reused on every tap. Clicks on the popup itself do nothing.
 */
package com.galberio.movie.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galberio.movie.R;
import com.galberio.movie.tool.BMapUtil;

public class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	PopupOverlay pop = null;
	View popupView = null;
	View popupInfo = null;
	TextView popupText = null;
	Context context = null;
	MapView mMapView = null;
	PopupClickListener popListener = new PopupClickListener() {
		@Override
		public void onClickedPopup(int index) {
		}
	};

	public MyItemizedOverlay(Context context, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.context = context;
		mMapView = mapView;
		pop = new PopupOverlay(mMapView, popListener);
		// Must run before any tap, because onTap(int) writes to popupText and captures popupInfo.
		findPopupViews();
	}

	/**
	 * Overridden only to delegate, so map taps behave as in the superclass.
	 */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		return super.onTap(point, mapView);
	}

	@Override
	protected boolean onTap(int index) {
		// The text is set before the capture below, so the rendered bitmap can show it.
		popupText.setText(getItem(index).getTitle());
		Bitmap[] bitMaps = { BMapUtil.getBitmapFromView(popupInfo) };
		pop.showPopup(bitMaps, getItem(index).getPoint(), 32);
		Toast.makeText(context, String.valueOf(getItem(index).getTitle()), Toast.LENGTH_LONG)
				.show();
		// The tap's return value comes from the superclass.
		return super.onTap(index);
	}

	private void findPopupViews() {
		popupView = LayoutInflater.from(context).inflate(
				R.layout.custom_text_view, null);
		popupInfo = popupView.findViewById(R.id.popinfo);
		popupText = (TextView) popupView.findViewById(R.id.textcache);
	}

}

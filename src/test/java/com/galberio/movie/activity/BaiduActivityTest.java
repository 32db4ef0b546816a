/*
 * Drives the map page from a real tap on a cinema's address row. It reads private fields of
 * MapView by reflection to check that the map centres on the cinema, carries its marker overlay
 * and shows an address popup. It then runs the page through pause, resume, stop and destroy.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galberio.movie.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaiduActivityTest {

	/** What the map stand-in keeps and has no getter for. */
	private static Object kept(MapView map, String name) throws Exception {
		// Only fields declared on MapView itself are found, so a field of that name held by a
		// superclass would make getDeclaredField throw NoSuchFieldException.
		Field f = MapView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(map);
	}

	@Test
	public void mapCentresTheCinemaWithItsMarkerAndAddressPopup() throws Exception {
		Intent cinema = CinemasTabTest.cinemaFromTab(0);
		// putExtras copies only the extras of the tab's intent into a fresh intent, not its action
		// or target component.
		CinemaInfoDetailActivity info = Robolectric.buildActivity(CinemaInfoDetailActivity.class,
				new Intent().putExtras(cinema)).setup().get();
		info.findViewById(R.id.cinema_detail_info_rl_3).performClick();
		ActivityController<BaiduActivity> controller = Robolectric.buildActivity(BaiduActivity.class,
				shadowOf(info).getNextStartedActivity()).setup();
		BaiduActivity baidu = controller.get();

		GeoPoint center = (GeoPoint) kept(baidu.mMapView, "center");
		// The info page passes the point as the strings "104.0810" then "30.6570", longitude
		// first. 30.6570 becomes 30657000 in millionths of a degree, and the delta of 1 absorbs
		// rounding in that conversion.
		assertEquals(30657000, center.getLatitudeE6(), 1);
		assertEquals(104081000, center.getLongitudeE6(), 1);
		assertEquals(12, kept(baidu.mMapView, "zoom"));
		assertTrue(baidu.mMapView.getOverlays().contains(baidu.mOverlay));
		assertSame(center, baidu.mOverlay.getItem(0).getPoint());
		assertSame(baidu.pop, kept(baidu.mMapView, "popup"));
		assertEquals("成都市锦江区春熙路88号6楼", baidu.popupText.getText().toString());

		controller.pause().resume().pause().stop().destroy();
		assertTrue(baidu.isDestroyed());
	}
}

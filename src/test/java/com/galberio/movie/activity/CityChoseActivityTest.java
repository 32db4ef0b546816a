/*
 * Checks the city picker reached from the cinemas tab: its rows grouped by letter, the letter bar
 * that scrolls the list, and a tap that sets MainActivity.currentCity and returns a result. That
 * result makes the main tabs reload for the new city. currentCity is shared static state, so the
 * second test sets it itself before opening the picker.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.entity.CityInfoEntity;
import com.galberio.movie.view.city_listview.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CityChoseActivityTest {

	private static void tap(ListView list, int row) {
		// Child views are counted from the first visible row, so the row is shifted by
		// getFirstVisiblePosition: after the jump to 7, row 8 is child 1.
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
	}

	@Test
	public void citiesByPinyinLetterBarJumpsATapMakesTheCityCurrentAndTheTabsReload() {
		TestSupport.service();
		MainActivity main = CinemasTabTest.cinemasTab();
		main.findViewById(R.id.tab02_tv_city).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		CityChoseActivity city = Robolectric.buildActivity(CityChoseActivity.class, request.intent).setup().get();
		ListView list = CinemasTabTest.loadedList(city.getWindow().getDecorView(), R.id.chose_city_lv_city_chose);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			SortModel m = (SortModel) list.getAdapter().getItem(i);
			// The first character of each name is dropped before comparison; for the 所有城市 header
			// nothing remains.
			rows.add(m.getSortLetters() + ":" + m.getName().substring(1));
		}
		assertEquals("[当前城市:成都, 热门城市:成都, 所有城市:, B:北京, C:成都, C:重庆, G:广州, H:杭州, M:绵阳, N:南京,"
				+ " S:上海, S:深圳, W:武汉, X:西安]", rows.toString());

		View bar = city.findViewById(R.id.chose_city_lv_sb_letters);
		long t = SystemClock.uptimeMillis();
		// The touch lands at 7.5 of 26 equal slots of the bar's height, the middle of the eighth
		// slot, which must read H. The list then jumps to row 7, the H group's 杭州.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 7.5f / 26, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("H", CinemasTabTest.text(city.getWindow().getDecorView(), R.id.chose_city_tv_letter_show));
		assertEquals(7, list.getFirstVisiblePosition());

		tap(list, 8);
		assertEquals("绵阳", MainActivity.currentCity.getPi_name());
		// The picker reports 100 and finishes; feeding that code to the main screen is what
		// triggers the reload checked next.
		assertEquals(100, shadowOf(city).getResultCode());
		assertTrue(city.isFinishing());
		shadowOf(main).receiveResult(request.intent, 100, null);
		TestSupport.waitFor(() -> ((ListView) main.findViewById(R.id.tab02_lv_cinemas)).getChildCount() == 1);
		assertEquals("涪江影城(临园店)", CinemasTabTest.text(main.findViewById(R.id.tab02_lv_cinemas), R.id.cinema_lv_item_tv_cinema_name));
		// All three tabs show the new city, not only the one the picker was opened from.
		for (int id : new int[] { R.id.tab01_tv_city, R.id.tab02_tv_city, R.id.tab03_tv_city }) {
			assertEquals("绵阳", CinemasTabTest.text(main.getWindow().getDecorView(), id));
		}
	}

	@Test
	public void allCitiesHeaderTakesNoTapAndTheCurrentCityRowKeepsItsId() {
		TestSupport.service();
		MainActivity.currentCity = new CityInfoEntity.CityEntity();
		MainActivity.currentCity.setPi_id(21);
		MainActivity.currentCity.setPi_name("绵阳");
		CityChoseActivity city = Robolectric.buildActivity(CityChoseActivity.class).setup().get();
		ListView list = CinemasTabTest.loadedList(city.getWindow().getDecorView(), R.id.chose_city_lv_city_chose);
		// Row 2 is the 所有城市 header: a tap there neither finishes the picker nor sets a result.
		tap(list, 2);
		assertFalse(city.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(city).getResultCode());
		tap(list, 0);
		// Tapping the current-city row keeps the id 21 set above as well as the name.
		assertEquals(21, MainActivity.currentCity.getPi_id());
		assertEquals("绵阳", MainActivity.currentCity.getPi_name());
		assertEquals(100, shadowOf(city).getResultCode());
	}
}

/*
 * Covers the main screen's cinemas tab: its list of the current city's cinemas, what a tapped row
 * hands on, and the retry panel after a failed load. Its static helpers open the tab, wait for a
 * list to fill and capture the intent a row starts. Other tests reach their cinema screens through
 * them.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.entity.CityCinemaEntity;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CinemasTabTest {

	/** The main screen on its cinemas tab. */
	static MainActivity cinemasTab() {
		// After setup, the tab widget's second tab, index 1, is tapped to reach the cinemas tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		return main;
	}

	static ListView loadedList(View root, int id) {
		ListView list = (ListView) root.findViewById(id);
		// Waits for the first laid-out row only, not for a full list; a caller needing a given
		// count waits again.
		TestSupport.waitFor(() -> list.getChildCount() > 0);
		return list;
	}

	/** The text of a view, or its hint where the code shows the value as a hint. */
	static String text(View parent, int id) {
		TextView tv = (TextView) parent.findViewById(id);
		// Empty text falls back to the hint, and with no hint set String.valueOf gives the string
		// "null".
		return tv.getText().length() > 0 ? tv.getText().toString() : String.valueOf(tv.getHint());
	}

	/** The intent a tap on a row of the cinemas tab hands on. */
	static Intent cinemaFromTab(int row) {
		TestSupport.service();
		MainActivity main = cinemasTab();
		ListView list = loadedList(main.getWindow().getDecorView(), R.id.tab02_lv_cinemas);
		// getChildAt takes the row as a child index, which holds while the list is unscrolled.
		list.performItemClick(list.getChildAt(row), row, row);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void cinemasTabListsTheCitysCinemasAndATapOpensTheCinema() {
		Intent intent = cinemaFromTab(1);
		assertEquals(CinemaDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("choseByCinema", intent.getAction());
		CityCinemaEntity.CityCinema cinema = (CityCinemaEntity.CityCinema) intent.getSerializableExtra("cityCinema");
		assertEquals("蜀光电影城(天府店)", cinema.getCi_name());

		ListView list = (ListView) cinemasTab().findViewById(R.id.tab02_lv_cinemas);
		TestSupport.waitFor(() -> list.getChildCount() == 3);
		assertEquals("芙蓉国际影城(金牛店)", text(list.getChildAt(2), R.id.cinema_lv_item_tv_cinema_name));
		assertEquals("电话: 028-87000103", text(list.getChildAt(2), R.id.cinema_lv_item_tv_cinema_tel));
		assertEquals("地址: 成都市金牛区一环路北三段12号", text(list.getChildAt(2), R.id.cinema_lv_item_tv_cinema_address));
	}

	@Test
	public void failedLoadShowsTheRetryPanelWhoseButtonLoadsAgain() throws Exception {
		TestSupport.service();
		// A server socket on port 0 gets a free port and is closed at once, so the proxy port set
		// from it has nothing listening and the load fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		MainActivity main = cinemasTab();
		View failed = main.findViewById(R.id.tab02_network_loading_rl_failed);
		TestSupport.waitFor(() -> failed.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.tab02_rl_bottom_view).getVisibility());

		// service() runs again before the retry tap, which must then load all three cinemas and
		// hide the failure panel.
		TestSupport.service();
		main.findViewById(R.id.tab02_network_loading_btn_reflesh).performClick();
		assertEquals(3, loadedList(main.getWindow().getDecorView(), R.id.tab02_lv_cinemas).getAdapter().getCount());
		assertEquals(View.GONE, failed.getVisibility());
	}
}

/*
 * Checks a cinema's detail screen: its film strip, the show lists for today and tomorrow,
 * switching films, and the login gate on choosing a seat. The shared helper shows turns the
 * visible list into comparable strings. comingToday derives today's expected rows from a full
 * day's schedule by the current time.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.view.horizontal_listview.HorizontalListView;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CinemaDetailActivityTest {

	/** Waits for the shows, then gives each row as "time|language carrier dimension|hall|vip|normal". */
	static List<String> shows(CinemaDetailActivity a) {
		// Either panel becoming visible ends the wait. Rows are read only while rl5 is visible, so
		// when only rl_hide shows, the result is empty.
		TestSupport.waitFor(() -> a.findViewById(R.id.cinema_detail_rl5).getVisibility() == View.VISIBLE
				|| a.findViewById(R.id.cinema_detail_rl_hide).getVisibility() == View.VISIBLE);
		List<String> rows = new ArrayList<String>();
		ListView lv = (ListView) a.findViewById(R.id.cinema_detail_lv_film_chose_seat);
		for (int i = 0; a.findViewById(R.id.cinema_detail_rl5).getVisibility() == View.VISIBLE && i < lv.getChildCount(); i++) {
			String row = "";
			for (int id : new int[] { R.id.film_show_item_tv_begin_time, R.id.film_show_item_tv_lang_dimensional,
					R.id.film_show_item_tv_hall, R.id.film_show_item_tv_price_vip, R.id.film_show_item_tv_price_nomal }) {
				// The regex drops everything up to the first colon, then one optional space and
				// one optional ¥, so a text such as "X: ¥65" becomes "65".
				row += CinemasTabTest.text(lv.getChildAt(i), id).replaceAll("^[^:]*: ?¥?", "") + "|";
			}
			rows.add(row);
		}
		return rows;
	}

	/** The rows of those shows still to come today. */
	static List<String> comingToday(List<String> rows) {
		List<String> coming = new ArrayList<String>();
		for (String row : rows) {
			// Only the first five characters are parsed as HH:mm, and a show at or before the
			// current time is left out. After 23:50, for example, no show of the schedule below
			// remains.
			if (LocalTime.parse(row.substring(0, 5)).isAfter(LocalTime.now())) {
				coming.add(row);
			}
		}
		return coming;
	}

	@Test
	public void cinemaShowsItsFilmsAndTheShowsOfTodayAndTomorrowInTimeOrder() {
		CinemaDetailActivity a = Robolectric.buildActivity(CinemaDetailActivity.class, CinemasTabTest.cinemaFromTab(0)).setup().get();
		List<String> today = shows(a);
		View root = a.getWindow().getDecorView();
		assertEquals("锦城影城(春熙店)", CinemasTabTest.text(root, R.id.cinema_detail_tv_cinema_name));
		assertEquals(4, ((HorizontalListView) a.findViewById(R.id.cinema_detail_hlv_films)).getAdapter().getCount());
		assertEquals("星河远航", CinemasTabTest.text(root, R.id.cinema_detail_tv_film_name));

		List<String> all = new ArrayList<String>();
		all.add("00:10|国语 IMAX 3D|1号厅|65|80|");
		all.add("10:30|国语 IMAX 3D|1号厅|65|80|");
		all.add("14:00|国语 普通 2D|3号厅|25|35|");
		all.add("19:30|国语 IMAX 3D|1号厅|65|80|");
		all.add("23:50|国语 普通 2D|3号厅|25|35|");
		// The expected rows for today depend on the clock, while tomorrow must always list all
		// five.
		assertEquals(comingToday(all), today);
		a.findViewById(R.id.cinema_detail_btn_tomorrow).performClick();
		assertEquals(all, shows(a));
		a.findViewById(R.id.cinema_detail_btn_today).performClick();
		assertEquals(comingToday(all), shows(a));

		HorizontalListView films = (HorizontalListView) a.findViewById(R.id.cinema_detail_hlv_films);
		// The film at index 3 has four shows of its own, distinct from the first film's five.
		films.performItemClick(films.getChildAt(3), 3, 3);
		assertEquals(comingToday(List.of("07:45|国语 普通 2D|7号厅|25|35|", "11:00|国语 普通 3D|7号厅|35|50|",
				"16:30|国语 普通 3D|8号厅|35|50|", "23:55|国语 普通 2D|7号厅|25|35|")), shows(a));
		assertEquals("小熊回家", CinemasTabTest.text(root, R.id.cinema_detail_tv_film_name));
		a.findViewById(R.id.cinema_detail_btn_tomorrow).performClick();
		assertEquals(4, shows(a).size());
		// another film chosen while tomorrow is selected: its shows of today, under the today button
		films.performItemClick(films.getChildAt(0), 0, 0);
		assertEquals(comingToday(all), shows(a));
		// The active day button has white text and the other black.
		assertEquals(Color.WHITE, ((Button) a.findViewById(R.id.cinema_detail_btn_today)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((Button) a.findViewById(R.id.cinema_detail_btn_tomorrow)).getCurrentTextColor());

		// logged out, a show's "choose seat" goes to login
		ListView lv = (ListView) a.findViewById(R.id.cinema_detail_lv_film_chose_seat);
		// No user is logged in here, so the first show's choose button starts the login screen
		// instead of the seat page.
		lv.getChildAt(0).findViewById(R.id.film_show_item_btn_chose).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}

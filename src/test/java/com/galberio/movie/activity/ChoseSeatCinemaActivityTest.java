/*
 * Checks the two ways into a cinema's show list other than the cinemas tab. One starts from a
 * film, whose cinema list opens a cinema limited to that film; the other starts from a list of
 * cinemas handed in by intent. Both routes go through open, which taps a row, checks the action of
 * the intent that tap starts and builds the cinema screen from that intent.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.entity.CityCinemaEntity;
import com.galberio.movie.entity.RecommendFilmEntity;
import com.galberio.movie.network.net_service.CityCinemaService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.view.horizontal_listview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChoseSeatCinemaActivityTest {

	private static CinemaDetailActivity open(BaseActivity from, ListView list, int row, String action) {
		// getChildAt takes the row as a child index, so this holds only while the list is
		// unscrolled and the row is laid out.
		list.performItemClick(list.getChildAt(row), row, row);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return Robolectric.buildActivity(CinemaDetailActivity.class, intent).setup().get();
	}

	@Test
	public void aFilmsCinemasOpenTheCinemaWithThatFilmAndItsShows() {
		TestSupport.service();
		Robolectric.buildActivity(MainActivity.class).setup();
		RecommendFilmEntity.RecommendFilm film = new RecommendFilmEntity.RecommendFilm();
		film.setFilmPK("1004");
		film.setFi_cn("小熊回家");
		// what the film detail's "choose seat" hands on
		ChoseSeatCinemaActivity cinemas = Robolectric.buildActivity(ChoseSeatCinemaActivity.class,
				new Intent().putExtra("recommendFilm", film)).setup().get();
		ListView list = CinemasTabTest.loadedList(cinemas.getWindow().getDecorView(), R.id.chose_seat_cinema_lv_cinemas);
		// Three cinemas are listed for this film, and row 1 is then opened with the choseByFilm
		// action.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("蜀光电影城(天府店)", CinemasTabTest.text(list.getChildAt(1), R.id.cinema_lv_item_tv_cinema_name));

		CinemaDetailActivity detail = open(cinemas, list, 1, "choseByFilm");
		List<String> today = CinemaDetailActivityTest.shows(detail);
		assertEquals("蜀光电影城(天府店)", CinemasTabTest.text(detail.getWindow().getDecorView(), R.id.cinema_detail_tv_cinema_name));
		assertEquals("小熊回家", CinemasTabTest.text(detail.getWindow().getDecorView(), R.id.cinema_detail_tv_film_name));
		// Opened by film, the film strip holds just the film handed in.
		assertEquals(1, ((HorizontalListView) detail.findViewById(R.id.cinema_detail_hlv_films)).getAdapter().getCount());
		detail.findViewById(R.id.cinema_detail_btn_tomorrow).performClick();
		List<String> tomorrow = CinemaDetailActivityTest.shows(detail);
		// The regex cuts each row from its first bar up to the next comma or closing bracket, so
		// "[07:45|国语 普通 2D|7号厅|25|35|, ...]" reduces to "[07:45, ...]" and only the times are
		// compared.
		assertEquals("[07:45, 11:00, 16:30, 23:55]", tomorrow.toString().replaceAll("\\|[^,\\]]*", ""));
		// Today's list must equal tomorrow's rows filtered to those still to come, which holds
		// only when both days share one schedule.
		assertEquals(CinemaDetailActivityTest.comingToday(tomorrow), today);
	}

	@Test
	public void handedCinemasAreListedAndATapOpensThatCinema() {
		TestSupport.service();
		List<NameValuePair> beijing = SetHttpRequestParamsUtil.setParam(new BasicNameValuePair("pi_id", "1"));
		// The list is fetched straight from the service with pi_id 1 and the app's request
		// headers, then handed to the screen as an ArrayList extra.
		List<CityCinemaEntity.CityCinema> handed = new CityCinemaService().getCityCinema(
				SetHttpRequestParamsUtil.setHeader(RuntimeEnvironment.getApplication()), (ArrayList<NameValuePair>) beijing).get("cityCinemaList");
		ChoseCinemaToChoseSeatActivity list = Robolectric.buildActivity(ChoseCinemaToChoseSeatActivity.class,
				new Intent().putExtra("cityCinemaList", new ArrayList<CityCinemaEntity.CityCinema>(handed))).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.cinema_list_lv_cinemas);
		// Two cinemas are handed in, and getChildCount counts laid-out rows, which here are all of
		// them.
		assertEquals(2, lv.getChildCount());
		assertEquals("燕园电影院(海淀店)", CinemasTabTest.text(lv.getChildAt(1), R.id.cinema_lv_item_tv_cinema_name));

		CinemaDetailActivity detail = open(list, lv, 1, "choseByCinema");
		CinemaDetailActivityTest.shows(detail);
		assertEquals("燕园电影院(海淀店)", CinemasTabTest.text(detail.getWindow().getDecorView(), R.id.cinema_detail_tv_cinema_name));
		// Opened by cinema, the strip holds every film the cinema shows, two here.
		assertEquals(2, ((HorizontalListView) detail.findViewById(R.id.cinema_detail_hlv_films)).getAdapter().getCount());
	}
}

/*
 * Tests DateUtil's removal of past shows and its trimming of a time to hours and minutes. It also
 * tests two comparators: MyComparator orders shows by start time and ToFirstComparator moves one
 * film to the front. show builds a show dated now plus an offset.
 */
package com.galberio.movie.tool;

import static org.junit.Assert.assertEquals;

import com.galberio.movie.entity.CinemaFilmInfoEntity.CinemaFilmEntity;
import com.galberio.movie.entity.FilmShowInfoEntity.FilmShowEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {
	private static FilmShowEntity show(long offsetMillis) {
		Date at = new Date(System.currentTimeMillis() + offsetMillis);
		FilmShowEntity show = new FilmShowEntity();
		// Date and time are written separately from one instant, so a one-hour offset late at
		// night lands on the next day's date.
		show.setCsi_date(new SimpleDateFormat("yyyy-MM-dd").format(at));
		show.setCsi_time(new SimpleDateFormat("HH:mm:ss").format(at));
		return show;
	}

	@Test
	public void dropsPastShowsAndFormatsTheTime() {
		FilmShowEntity ahead = show(3600000);
		ArrayList<FilmShowEntity> shows = new ArrayList<FilmShowEntity>();
		shows.add(show(-60000));
		shows.add(ahead);
		shows.add(show(-86400000));
		// delPassTime edits the list in place: the shows a minute and a day ago go, and the one an
		// hour ahead stays.
		DateUtil.delPassTime(shows);
		assertEquals(Collections.singletonList(ahead), shows);
		// "19:30:00" drops its seconds to give "19:30".
		assertEquals("19:30", DateUtil.dataFormat("19:30:00"));
	}

	@Test
	public void myComparatorOrdersShowsByTime() {
		ArrayList<FilmShowEntity> shows = new ArrayList<FilmShowEntity>();
		for (String time : new String[] { "21:05:00", "09:30:00", "13:00:00", "00:15:00" }) {
			FilmShowEntity show = new FilmShowEntity();
			show.setCsi_time(time);
			shows.add(show);
		}
		Collections.sort(shows, new MyComparator());
		String order = "";
		for (FilmShowEntity show : shows) {
			order += DateUtil.dataFormat(show.getCsi_time()) + " ";
		}
		assertEquals("00:15 09:30 13:00 21:05 ", order);
	}

	@Test
	public void toFirstComparatorPutsTheChosenFilmFirst() {
		ArrayList<CinemaFilmEntity> films = new ArrayList<CinemaFilmEntity>();
		for (String pk : new String[] { "a", "b", "c", "d" }) {
			CinemaFilmEntity film = new CinemaFilmEntity();
			film.setFilmPK(pk);
			films.add(film);
		}
		// Only "c" moves to the front; a, b and d keep their order behind it, giving "cabd".
		Collections.sort(films, new ToFirstComparator("c"));
		String order = "";
		for (CinemaFilmEntity film : films) {
			order += film.getFilmPK();
		}
		assertEquals("cabd", order);
	}
}

/*
 * Checks that CharacterParser turns Chinese city names into lower-case pinyin while keeping a
 * leading '$', '@' or '*'. It also checks that PinyinComparator puts the current, hot and
 * all-cities header rows first, in that order, before the cities grouped by letter.
 */
package com.galberio.movie.view.city_listview;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PinyinComparatorTest {
	private static SortModel model(String name, String letters) {
		SortModel m = new SortModel();
		m.setName(name);
		m.setSortLetters(letters);
		return m;
	}

	@Test
	public void citiesSortByPinyinAndHeaderMarksSurvive() {
		CharacterParser parser = CharacterParser.getInstance();
		// CityChoseActivity groups its header rows by the first character of the converted name.
		assertEquals("$chengdu", parser.getSelling("$成都"));
		assertEquals("@shanghai", parser.getSelling("@上海"));
		assertEquals("*", parser.getSelling("*"));

		List<SortModel> list = new ArrayList<SortModel>();
		for (String city : new String[] { "上海", "重庆", "成都", "北京", "长春", "广州" }) {
			// The sort letter is the upper-cased first pinyin letter, e.g. 北京 → "beijing" → "B".
			list.add(model("a" + city, parser.getSelling(city).substring(0, 1).toUpperCase()));
		}
		list.add(model("*", "所有城市"));
		list.add(model("@成都", "热门城市"));
		list.add(model("$成都", "当前城市"));
		Collections.sort(list, new PinyinComparator());
		List<String> names = new ArrayList<String>();
		for (SortModel m : list) {
			names.add(m.getName());
		}
		// Within letter C the cities follow their pinyin: changchun, chengdu, chongqing.
		assertEquals(Arrays.asList("$成都", "@成都", "*", "a北京", "a长春", "a成都", "a重庆", "a广州", "a上海"), names);
	}
}

package com.galberio.movie.view.city_listview;

import java.util.Comparator;

/**
 * 城市排序：当前城市、热门城市、所有城市的标签在前，然后按字母分组，组内按拼音，没有字母分组的排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	private CharacterParser characterParser = CharacterParser.getInstance();

	@Override
	public int compare(SortModel o1, SortModel o2) {
		int result = rank(o1.getSortLetters()) - rank(o2.getSortLetters());
		if (result == 0 && o1.getSortLetters() != null) {
			result = o1.getSortLetters().compareTo(o2.getSortLetters());
		}
		if (result == 0) {
			result = characterParser.getSelling(o1.getName()).compareToIgnoreCase(characterParser.getSelling(o2.getName()));
		}
		return result;
	}

	/**
	 * 分组的先后："$"当前城市、"@"热门城市、"*"所有城市、字母、其他
	 */
	private int rank(String sortLetters) {
		if ("当前城市".equals(sortLetters)) {
			return 0;
		} else if ("热门城市".equals(sortLetters)) {
			return 1;
		} else if ("所有城市".equals(sortLetters)) {
			return 2;
		} else if (sortLetters != null) {
			return 3;
		}
		return 4;
	}
}

package com.galberio.movie.view.city_listview;

/**
 * 城市列表的一行：城市名、城市id、所属分组(字母或"当前城市"等标签)
 */
public class SortModel {

	private String name;
	private int pi_id;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPi_id() {
		return pi_id;
	}

	public void setPi_id(int pi_id) {
		this.pi_id = pi_id;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}

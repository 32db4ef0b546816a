package com.galberio.movie.tool;

import com.galberio.movie.entity.CinemaFilmInfoEntity;

import java.util.Comparator;

public class ToFirstComparator implements Comparator<CinemaFilmInfoEntity.CinemaFilmEntity> {

	private String filmPK;
	
	public ToFirstComparator(String filmPK) {
		this.filmPK = filmPK;
	}
	
	@Override
	public int compare(CinemaFilmInfoEntity.CinemaFilmEntity lhs, CinemaFilmInfoEntity.CinemaFilmEntity rhs) {
		return filmPK.equals(lhs.getFilmPK()) || filmPK.equals(rhs.getFilmPK()) ? 1 : 0;
	}

}

/*
 * Comparator that moves the entry whose filmPK matches the given key ahead of all the others.
 */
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
		// The arguments are swapped, so a match on lhs alone gives compare(false, true) = -1 and
		// lhs sorts first. Non-matching entries tie, so a stable sort keeps their order. A null
		// filmPK throws.
		return Boolean.compare(filmPK.equals(rhs.getFilmPK()), filmPK.equals(lhs.getFilmPK()));
	}

}

/*
 * Orders show entries by time: each csi_time goes through DateUtil.dataFormats, gets a "1" prefix,
 * is parsed as an int, and the two ints are compared.
 */
package com.galberio.movie.tool;

import com.galberio.movie.entity.FilmShowInfoEntity;

import java.util.Comparator;

public class MyComparator implements Comparator<FilmShowInfoEntity.FilmShowEntity>{

	@Override
	public int compare(FilmShowInfoEntity.FilmShowEntity lhs, FilmShowInfoEntity.FilmShowEntity rhs) {
		// With the prefix, "0930" and "1415" become 10930 and 11415, and an empty result parses to
		// 1. Non-digit output throws NumberFormatException.
		int time = Integer.parseInt("1" + DateUtil.dataFormats(lhs.getCsi_time()));
		int timeR = Integer.parseInt("1" + DateUtil.dataFormats(rhs.getCsi_time()));
		return Integer.compare(time, timeR);
	}

}

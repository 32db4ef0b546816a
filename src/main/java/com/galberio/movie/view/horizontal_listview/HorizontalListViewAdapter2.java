package com.galberio.movie.view.horizontal_listview;

import android.content.Context;

import com.galberio.movie.entity.CinemaFilmInfoEntity;

import java.util.ArrayList;

/**
 * 影院正在上映的电影海报
 */
public class HorizontalListViewAdapter2 extends HorizontalListViewAdapter {

	public HorizontalListViewAdapter2(Context context, ArrayList<CinemaFilmInfoEntity.CinemaFilmEntity> cinemaFilmList) {
		super(context, cinemaFilmList);
	}

	@Override
	protected String getImgUrl(int position) {
		return ((CinemaFilmInfoEntity.CinemaFilmEntity) getItem(position)).getFi_img();
	}
}

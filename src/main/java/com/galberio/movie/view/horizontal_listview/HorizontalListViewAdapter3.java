package com.galberio.movie.view.horizontal_listview;

import android.content.Context;

import com.galberio.movie.entity.RecommendFilmEntity;

import java.util.List;

/**
 * 从电影进入影院时所选电影的海报
 */
public class HorizontalListViewAdapter3 extends HorizontalListViewAdapter {

	public HorizontalListViewAdapter3(Context context, List<RecommendFilmEntity.RecommendFilm> filmList) {
		super(context, filmList);
	}

	@Override
	protected String getImgUrl(int position) {
		return ((RecommendFilmEntity.RecommendFilm) getItem(position)).getFi_img();
	}
}

/*
 * Supplies a ViewPager with one poster page per film in the held list. instantiateItem builds a
 * Volley NetworkImageView for the entry's fi_img URL and adds it to the pager, and destroyItem
 * takes it out again. notifyData swaps the list and triggers a rebuild. The page view itself is
 * the key object the pager tracks for each position.
 */
package com.galberio.movie.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.galberio.movie.R;
import com.galberio.movie.entity.CinemaFilmInfoEntity.CinemaFilmEntity;
import com.galberio.movie.tool.VolleyTool;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class FilmPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<CinemaFilmEntity> cinemaFilmList;

	public FilmPagerAdapter(Context context,
			ArrayList<CinemaFilmEntity> cinemaFilmList) {
		this.context = context;
		this.cinemaFilmList = cinemaFilmList;

	}

	@Override
	public int getCount() {
		// The page count follows whatever list is held now, so the constructor and notifyData must
		// be given a non-null list or this call throws.
		return cinemaFilmList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// An identity check is enough because instantiateItem returns the very view it added as
		// the page key.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		NetworkImageView filmImgIv = new NetworkImageView(context);
		// The loading drawable shows until Volley delivers the image from the fi_img URL.
		filmImgIv.setDefaultImageResId(R.drawable.ic_loading);
		filmImgIv.setScaleType(ScaleType.FIT_XY);
		filmImgIv.setAdjustViewBounds(true);
		// WRAP_CONTENT together with adjustViewBounds lets the view size follow the poster, while
		// FIT_XY stretches the image to fill those bounds.
		filmImgIv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		filmImgIv.setImageUrl(cinemaFilmList.get(position).getFi_img(), VolleyTool.getInstance(context).getmImageLoader());
		((ViewPager) container).addView(filmImgIv, 0);
		return filmImgIv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}
	
	/**
	 * Rebuilds the existing pages after notifyData, so they show the new list's posters.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Keeps the caller's list reference rather than a copy. Because getItemPosition returns
	 * POSITION_NONE, every live page is then destroyed and recreated from the new list.
	 */
	public void notifyData(ArrayList<CinemaFilmEntity> cinemaFilmList) {
		this.cinemaFilmList = cinemaFilmList;
		notifyDataSetChanged();
	}
}

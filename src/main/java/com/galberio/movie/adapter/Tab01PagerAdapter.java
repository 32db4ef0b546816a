/*
 * Feeds a ViewPager of recommended films. Each page is a BorderNetWorkImageView loading the film's
 * fi_img poster, and tapping it opens FilmInfoActivity with that film and a custom transition. The
 * onScrolling flag, set by the caller through setOnScrolling and set to true by a tap, decides
 * whether newly built pages get the tap listener. notifyData swaps the list and rebuilds all
 * pages.
 */
package com.galberio.movie.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.galberio.movie.R;
import com.galberio.movie.activity.FilmInfoActivity;
import com.galberio.movie.entity.RecommendFilmEntity.RecommendFilm;
import com.galberio.movie.tool.VolleyTool;
import com.galberio.movie.view.BorderNetWorkImageView;

import java.io.Serializable;
import java.util.ArrayList;

public class Tab01PagerAdapter extends PagerAdapter {

	private Activity activity;
	private ArrayList<RecommendFilm> filmList;

	/**
	 * Read only when a page is built. A page created while it is true never gets a click listener,
	 * even after the flag is reset.
	 */
	private boolean onScrolling;

	public void setOnScrolling(boolean onScrolling) {
		this.onScrolling = onScrolling;
	}

	public Tab01PagerAdapter(Activity activity,
			ArrayList<RecommendFilm> filmList) {
		this.activity = activity;
		this.filmList = filmList;
	}

	@Override
	public int getCount() {
		return filmList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		BorderNetWorkImageView filmImgIv = new BorderNetWorkImageView(activity);
		filmImgIv.setDefaultImageResId(R.drawable.ic_loading);
		// Checked at build time only. After a tap sets onScrolling to true, pages built later get
		// no listener until setOnScrolling(false) is called.
		if (!onScrolling) {
			filmImgIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onScrolling = true;
					Intent intent = new Intent(activity, FilmInfoActivity.class);
					// The film travels in the Intent as Serializable, so RecommendFilm must
					// implement it or the cast fails.
					intent.putExtra("recommendFilm",
							(Serializable) filmList.get(position));
					activity.startActivity(intent);
					// Must come right after startActivity so the enter animations apply to that
					// transition.
					activity.overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				}
			});
		}

		filmImgIv.setAdjustViewBounds(true);
		filmImgIv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		filmImgIv.setImageUrl(filmList.get(position).getFi_img(),
				VolleyTool.getInstance(activity).getmImageLoader());
		((ViewPager) container).addView(filmImgIv, 0);
		return filmImgIv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}

	// 数据更新后重建已有页面，海报与点击的影片一致
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void notifyData(ArrayList<RecommendFilm> filmList) {
		this.filmList = filmList;
		notifyDataSetChanged();
	}
}

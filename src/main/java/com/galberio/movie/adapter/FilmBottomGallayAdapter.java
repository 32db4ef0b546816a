/*
 * Supplies a Gallery with one bordered poster per film. It builds a new image view on every call
 * and ignores convertView, so views are never reused. notifyData swaps the film list and redraws.
 * getItem and getItemId return the position.
 */
package com.galberio.movie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.galberio.movie.R;
import com.galberio.movie.entity.RecommendFilmEntity;
import com.galberio.movie.tool.VolleyTool;
import com.galberio.movie.view.BorderNetWorkImageView;

import java.util.List;

public class FilmBottomGallayAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendFilmEntity.RecommendFilm> hotFilmList;
	
	public FilmBottomGallayAdapter(Context context, List<RecommendFilmEntity.RecommendFilm> hotFilmList) {
		this.context = context;
		this.hotFilmList = hotFilmList;
	}
	
	@Override
	public int getCount() {
		return hotFilmList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh view per position means border, placeholder and URL are all set here each time,
		// with no saved state to restore.
		BorderNetWorkImageView filmImgIv = new BorderNetWorkImageView(context);
		filmImgIv.setImageUrl(hotFilmList.get(position).getFi_img(), VolleyTool.getInstance(context).getmImageLoader());
		filmImgIv.setDefaultImageResId(R.drawable.ic_loading);
		filmImgIv.setColor(Color.parseColor("#ff9958"));
		filmImgIv.setBorderWidth(2);
		filmImgIv.setAdjustViewBounds(true);
		// WRAP_CONTENT together with setAdjustViewBounds lets each poster size itself to its
		// loaded image while keeping its aspect ratio.
		filmImgIv.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));

		return filmImgIv;
	}
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged, so the gallery rebuilds its
	 * views from the new list.
	 */
	public void notifyData(List<RecommendFilmEntity.RecommendFilm> hotFilmList) {
		
		this.hotFilmList = hotFilmList;
		this.notifyDataSetChanged();
	}

}

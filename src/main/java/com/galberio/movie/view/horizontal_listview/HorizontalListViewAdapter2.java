package com.galberio.movie.view.horizontal_listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.galberio.movie.R;
import com.galberio.movie.entity.CinemaFilmInfoEntity;
import com.galberio.movie.tool.VolleyTool;

import java.util.ArrayList;

/**
 * 影院正在上映的电影海报
 */
public class HorizontalListViewAdapter2 extends BaseAdapter {

	private Context context;
	private ArrayList<CinemaFilmInfoEntity.CinemaFilmEntity> cinemaFilmList;

	public HorizontalListViewAdapter2(Context context, ArrayList<CinemaFilmInfoEntity.CinemaFilmEntity> cinemaFilmList) {
		this.context = context;
		this.cinemaFilmList = cinemaFilmList;
	}

	@Override
	public int getCount() {
		return cinemaFilmList.size();
	}

	@Override
	public Object getItem(int position) {
		return cinemaFilmList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hlv_item, null);
		}
		NetworkImageView filmImgIv = (NetworkImageView) convertView.findViewById(R.id.hlv_item_iv_film_img);
		filmImgIv.setDefaultImageResId(R.drawable.ic_loading);
		filmImgIv.setImageUrl(cinemaFilmList.get(position).getFi_img(), VolleyTool.getInstance(context).getmImageLoader());
		return convertView;
	}
}

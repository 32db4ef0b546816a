package com.galberio.movie.view.horizontal_listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.galberio.movie.R;
import com.galberio.movie.entity.RecommendFilmEntity;
import com.galberio.movie.tool.VolleyTool;

import java.util.List;

/**
 * 从电影进入影院时所选电影的海报
 */
public class HorizontalListViewAdapter3 extends BaseAdapter {

	private Context context;
	private List<RecommendFilmEntity.RecommendFilm> filmList;

	public HorizontalListViewAdapter3(Context context, List<RecommendFilmEntity.RecommendFilm> filmList) {
		this.context = context;
		this.filmList = filmList;
	}

	@Override
	public int getCount() {
		return filmList.size();
	}

	@Override
	public Object getItem(int position) {
		return filmList.get(position);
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
		filmImgIv.setImageUrl(filmList.get(position).getFi_img(), VolleyTool.getInstance(context).getmImageLoader());
		return convertView;
	}
}

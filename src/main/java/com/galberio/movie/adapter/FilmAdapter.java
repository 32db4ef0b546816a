/*
 * Supplies a list view with rows for currently showing films, each with a bordered poster loaded
 * over the network and the film's name. Views are inflated once per row and reused through a
 * ViewHolder in the tag. notifyData swaps in a new list and redraws. getItem and getItemId return
 * the position only.
 */
package com.galberio.movie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.entity.RecommendFilmEntity;
import com.galberio.movie.tool.VolleyTool;
import com.galberio.movie.view.BorderNetWorkImageView;

import java.util.List;

/**
 * 热映影片
 *
 */
public class FilmAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendFilmEntity.RecommendFilm> hotFilmList;

	public FilmAdapter(Context context, List<RecommendFilmEntity.RecommendFilm> hotFilmList) {

		this.hotFilmList = hotFilmList;
		this.context = context;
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

		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();

			// 填充
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_tab1_film, null);
			// 电影海报
			holder.filmImgIv = (BorderNetWorkImageView) convertView.findViewById(R.id.tab01_film_lv_item_iv_film_img);
			// The border colour and 2-pixel width are set only at inflation; reused rows keep
			// them, so they are not set again on each bind.
			holder.filmImgIv.setColor(Color.parseColor("#ff9958"));
			holder.filmImgIv.setBorderWidth(2);
			// 电影名称
			holder.filmNameTv = (TextView) convertView.findViewById(R.id.tab01_film_lv_item_iv_film_name);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.filmImgIv.setImageUrl(hotFilmList.get(position).getFi_img(), VolleyTool.getInstance(context).getmImageLoader());
		// The loading placeholder is set on every bind together with the new image URL, so a
		// reused row shows the placeholder while the image for its new position loads.
		holder.filmImgIv.setDefaultImageResId(R.drawable.ic_loading);
		// The displayed name comes from getFi_cn; the poster URL comes from getFi_img.
		holder.filmNameTv.setText(hotFilmList.get(position).getFi_cn());
		
		return convertView;
	}
	
	public void notifyData(List<RecommendFilmEntity.RecommendFilm> hotFilmList) {
		
		// The adapter holds the given list by reference; callers that change it must call
		// notifyData or notifyDataSetChanged for the rows to update.
		this.hotFilmList = hotFilmList;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		
		// 电影海报
		private BorderNetWorkImageView filmImgIv;
		// 电影名
		private TextView filmNameTv;

	}

}

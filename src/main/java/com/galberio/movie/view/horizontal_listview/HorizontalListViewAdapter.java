package com.galberio.movie.view.horizontal_listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.galberio.movie.R;
import com.galberio.movie.entity.FilmInfoEntity;
import com.galberio.movie.tool.VolleyTool;

import java.util.List;

/**
 * 电影详情中的剧照
 */
public class HorizontalListViewAdapter extends BaseAdapter {

	private Context context;
	private List<FilmInfoEntity.ImgData> imgDataList;

	public HorizontalListViewAdapter(Context context, List<FilmInfoEntity.ImgData> imgDataList) {
		this.context = context;
		this.imgDataList = imgDataList;
	}

	@Override
	public int getCount() {
		return imgDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgDataList.get(position);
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
		filmImgIv.setImageUrl(imgDataList.get(position).getFs_content(), VolleyTool.getInstance(context).getmImageLoader());
		return convertView;
	}
}

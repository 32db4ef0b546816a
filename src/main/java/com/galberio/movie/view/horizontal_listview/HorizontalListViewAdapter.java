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
 * 电影详情中的剧照；Adapter2、Adapter3换成各自的海报地址
 */
public class HorizontalListViewAdapter extends BaseAdapter {

	private Context context;
	private List<?> imgDataList;

	public HorizontalListViewAdapter(Context context, List<?> imgDataList) {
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
		filmImgIv.setImageUrl(getImgUrl(position), VolleyTool.getInstance(context).getmImageLoader());
		return convertView;
	}

	/** 第position项的图片地址 */
	protected String getImgUrl(int position) {
		return ((FilmInfoEntity.ImgData) imgDataList.get(position)).getFs_content();
	}
}

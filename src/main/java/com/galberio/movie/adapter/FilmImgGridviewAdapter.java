package com.galberio.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.galberio.movie.R;
import com.galberio.movie.entity.FilmInfoEntity.ImgData;
import com.galberio.movie.tool.VolleyTool;

import java.util.ArrayList;

/**
 * 电影剧照网格
 */
public class FilmImgGridviewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ImgData> imgDataList;

	public FilmImgGridviewAdapter(Context context, ArrayList<ImgData> imgDataList) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.gv_item_film_imgs, null);
		}
		NetworkImageView imgIv = (NetworkImageView) convertView.findViewById(R.id.gv_item_iv_film_img);
		imgIv.setDefaultImageResId(R.drawable.ic_loading);
		imgIv.setImageUrl(imgDataList.get(position).getFs_content(), VolleyTool.getInstance(context).getmImageLoader());
		return convertView;
	}
}

package com.galberio.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.galberio.movie.R;
import com.galberio.movie.entity.FilmInfoEntity.VideoData;
import com.galberio.movie.tool.VolleyTool;

import java.util.ArrayList;

/**
 * 预告片列表，每行显示电影海报和预告片名
 */
public class FilmVideoPreviewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<VideoData> videoDataList;
	private String iconPath;

	public FilmVideoPreviewAdapter(Context context, ArrayList<VideoData> videoDataList, String iconPath) {
		this.context = context;
		this.videoDataList = videoDataList;
		this.iconPath = iconPath;
	}

	@Override
	public int getCount() {
		return videoDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_film_video_preview, null);
			holder.videoImgIv = (NetworkImageView) convertView.findViewById(R.id.video_preview_iv_video_img);
			holder.videoTitleTv = (TextView) convertView.findViewById(R.id.video_preview_tv_video_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.videoImgIv.setDefaultImageResId(R.drawable.ic_loading);
		holder.videoImgIv.setImageUrl(iconPath, VolleyTool.getInstance(context).getmImageLoader());
		holder.videoTitleTv.setText(videoDataList.get(position).getFs_name());
		return convertView;
	}

	private class ViewHolder {
		private NetworkImageView videoImgIv;
		private TextView videoTitleTv;
	}
}

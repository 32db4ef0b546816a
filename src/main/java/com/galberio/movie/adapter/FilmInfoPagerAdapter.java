package com.galberio.movie.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import com.android.volley.toolbox.NetworkImageView;
import com.galberio.movie.R;
import com.galberio.movie.entity.FilmInfoEntity.ImgData;
import com.galberio.movie.tool.VolleyTool;

import java.util.ArrayList;

/**
 * 电影剧照大图，每页一张
 */
public class FilmInfoPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<ImgData> imgDataList;

	public FilmInfoPagerAdapter(Context context, ArrayList<ImgData> imgDataList) {
		this.context = context;
		this.imgDataList = imgDataList;
	}

	@Override
	public int getCount() {
		return imgDataList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		NetworkImageView imgIv = new NetworkImageView(context);
		imgIv.setScaleType(ScaleType.FIT_CENTER);
		imgIv.setDefaultImageResId(R.drawable.ic_loading);
		imgIv.setImageUrl(imgDataList.get(position).getFs_content(), VolleyTool.getInstance(context).getmImageLoader());
		((ViewPager) container).addView(imgIv, 0);
		return imgIv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}

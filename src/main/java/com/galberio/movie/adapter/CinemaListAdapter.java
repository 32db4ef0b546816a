/*
 * Supplies a list view with one row per cinema, showing its name, phone and address. Rows are
 * inflated once and their views kept in a ViewHolder in the tag for reuse. notifyData replaces the
 * backing list and triggers a redraw. getItem and getItemId both return the position.
 */
package com.galberio.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.entity.CityCinemaEntity;

import java.util.List;

/**
 * 影院列表的适配器
 *
 */
public class CinemaListAdapter extends BaseAdapter {

	private Context mContext;
	private List<CityCinemaEntity.CityCinema> cinemaList;
	
	public CinemaListAdapter(Context mContext, List<CityCinemaEntity.CityCinema> cinemaList) {
		this.mContext = mContext;
		this.cinemaList = cinemaList;
		
	}

	@Override
	public int getCount() {
		return cinemaList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {

			holder = new ViewHolder();
			// 填充
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item_cinema, null);
			// 影院名称
			holder.cinemaNameTv = (TextView) convertView.findViewById(R.id.cinema_lv_item_tv_cinema_name);
			// 影院电话
			holder.cinemaTelTv = (TextView) convertView.findViewById(R.id.cinema_lv_item_tv_cinema_tel);
			// 影院地址
			holder.cinemaAddressTv = (TextView) convertView.findViewById(R.id.cinema_lv_item_tv_cinema_address);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		// 影院名字
		holder.cinemaNameTv.setText(cinemaList.get(position).getCi_name());
		// 显示影院电话
		holder.cinemaTelTv.setHint("电话: " + cinemaList.get(position).getCi_tel());
		// 显示影院地址
		holder.cinemaAddressTv.setHint("地址: " + cinemaList.get(position).getCi_address());
		
		return convertView;
	}

	/**
	 * Swaps the list reference rather than copying it, so later changes to the passed list also
	 * affect this adapter.
	 */
	public void notifyData(List<CityCinemaEntity.CityCinema> cinemaList) {
		this.cinemaList = cinemaList;
		this.notifyDataSetChanged();
	}
	
	private class ViewHolder {
		// 影院名称
		private TextView cinemaNameTv;
		// 影院电话
		private TextView cinemaTelTv;
		// 影院地址
		private TextView cinemaAddressTv;

	}

}

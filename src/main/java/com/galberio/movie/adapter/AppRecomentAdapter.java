/*
 * Supplies a list view with rows for recommended apps, each row having a bordered network icon, a
 * name and a description. The first bind inflates the row and keeps its views in a ViewHolder in
 * the tag; later binds reuse them. getItem and getItemId return the position, not the entity.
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
import com.galberio.movie.entity.AppRecomentInfoEntity;
import com.galberio.movie.tool.VolleyTool;
import com.galberio.movie.view.BorderNetWorkImageView;

import java.util.ArrayList;

public class AppRecomentAdapter extends BaseAdapter {

	private ArrayList<AppRecomentInfoEntity.AppRecomentEntity> appRecomentList;
	private Context context;

	public AppRecomentAdapter(Context context, ArrayList<AppRecomentInfoEntity.AppRecomentEntity> appRecomentList) {
		this.context = context;
		this.appRecomentList = appRecomentList;
	}

	@Override
	public int getCount() {
		return appRecomentList.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_app_recoment, null);

			holder.appIv = (BorderNetWorkImageView) convertView.findViewById(R.id.lv_item_app_recoment_img);
			// Border colour and width are set only once, when the row is inflated, because a
			// reused row keeps them.
			holder.appIv.setColor(Color.GRAY);
			holder.appIv.setBorderWidth(3);
			holder.appName = (TextView) convertView.findViewById(R.id.lv_item_app_recoment_tv_name);
			holder.appContent = (TextView) convertView.findViewById(R.id.lv_item_app_recoment_tv_content);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		

		// Icon, name and description are rebound on every call so that a reused row shows the
		// entry at the current position.
		holder.appIv.setImageUrl(appRecomentList.get(position).getAr_img(), VolleyTool.getInstance(context).getmImageLoader());
		holder.appName.setText(appRecomentList.get(position).getAr_name());
		holder.appContent.setText(appRecomentList.get(position).getAr_desc());
		
		return convertView;
	}

	private class ViewHolder {
		private BorderNetWorkImageView appIv;
		private TextView appName;
		private TextView appContent;
		
	}

}

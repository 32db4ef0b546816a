/*
 * Supplies a list view with rows that each show a network image and a title from a list of
 * A2aEntity items. Inflated rows are reused: the first bind stores a ViewHolder in the row's tag,
 * and later binds read it back instead of calling findViewById again. getItem and getItemId both
 * return the position itself, not the entity.
 */
package com.galberio.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.entity.A2aSourceEntity;
import com.galberio.movie.tool.VolleyTool;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class A2aAdapter extends BaseAdapter {

	private ArrayList<A2aSourceEntity.A2aEntity> a2aList;
	private Context context;

	public A2aAdapter(Context context, ArrayList<A2aSourceEntity.A2aEntity> a2aList) {
		this.context = context;
		this.a2aList = a2aList;
	}

	@Override
	public int getCount() {
		// The row count follows the list passed to the constructor; the list is held by reference,
		// so later changes to it show up after the view is refreshed.
		return a2aList.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_a2a_info, null);

			holder.a2aIv = (NetworkImageView) convertView.findViewById(R.id.lv_item_a2a_img);
			holder.a2aTitle = (TextView) convertView.findViewById(R.id.lv_item_a2a_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Images come through the image loader shared via VolleyTool, and the loading placeholder
		// resource is set on every bind.
		holder.a2aIv.setImageUrl(a2aList.get(position).getImg(), VolleyTool.getInstance(context).getmImageLoader());
		holder.a2aIv.setDefaultImageResId(R.drawable.ic_loading_long);
		holder.a2aTitle.setText(a2aList.get(position).getTitle());
		
		return convertView;
	}

	private class ViewHolder {
		private NetworkImageView a2aIv;
		private TextView a2aTitle;
	}

}
